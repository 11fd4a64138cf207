#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the aar dependencies that Maven copied to target/aar,
# puts their classes into the class outputs, and compiles all resources with Debian's aapt into
# R sources and a resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar, folder, class output
    local aar out
    aar=$(realpath "$1")
    rm -rf "$2" && mkdir -p "$2" "$3"
    out=$(realpath "$3")
    (cd "$2" && jar xf "$aar")
    for jar in "$2"/classes.jar "$2"/libs/*.jar; do
        if [ -f "$jar" ]; then
            local file; file=$(realpath "$jar")
            (cd "$out" && jar xf "$file")
        fi
    done
}

res=(-S src/main/res)
packages=com.pritenia.hcddriver:com.example.logistics
for aar in "$target"/aar/main/*.aar; do
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    unpack "$aar" "$dir" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 10 reads ids only in the item form.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
# The test scope's own aars (Robolectric's androidx.test) go to the test classes.
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$target/aar/main/$name.aar" ] || unpack "$aar" "$target/aar/unpacked/$name" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
