/*
 * Parses a packed binary trace record. Characters 3 through 7 of the string f.a builds from the
 * first byte each switch on one optional section, and the sections are read in that fixed order
 * from one advancing position. Every field is cut out with copyBytes. The list readers report the
 * bytes they used through the shared static consumedLength, which parse reads right after
 * parseSegments to skip that section.
 */
package com.baidu.trace.c;

public final class TraceDataParser {
    /**
     * Bytes used by the last list read, counted from its start offset; every call overwrites it,
     * so it must be read right after the call that set it.
     */
    private static int consumedLength;

    /**
     * Reads a one-byte count, then that many segments of 6 + 1 + 1 + idLen + 1 bytes each; for
     * example, two segments with ids of 3 and 5 bytes use 1 + 12 + 14 = 27 bytes.
     */
    private static String parseSegments(byte[] input, int offset) {
        int pos = offset;
        StringBuilder sb = new StringBuilder();
        int segmentCount = f.a(copyBytes(input, 1, pos));
        pos += 1;
        sb.append(segmentCount).append("\n");

        int i = 0;
        while (i < segmentCount) {
            String startTimestampStr = f.c(copyBytes(input, 6, pos));
            pos += 6;

            int segDataType = f.a(copyBytes(input, 1, pos));
            pos += 1;

            // This byte sets the width of the next read; a zero length gets an empty array from
            // copyBytes and advances nothing.
            int segIDLen = f.a(copyBytes(input, 1, pos));
            pos += 1;

            String segID = f.b(copyBytes(input, segIDLen, pos));
            pos += segIDLen;

            int stableStatus = f.a(copyBytes(input, 1, pos));
            pos += 1;

            sb.append(startTimestampStr).append(" ")
                    .append(segDataType).append(" ")
                    .append(segIDLen).append(" ")
                    .append(segID).append(" ")
                    .append(stableStatus).append("\n");

            ++i;
        }

        consumedLength = pos - offset;
        return sb.toString();
    }

    /**
     * Returns at once on null or empty input; otherwise each later section's start depends on the
     * exact width of every earlier enabled section.
     */
    protected static void parse(byte[] input) {
        if (input == null || input.length <= 0)
            return;

        int pos = 0;
        byte feature = input[pos];

        // Each flag bit of the first byte marks an optional section that follows.
        String str = f.a(feature);

        pos += 1;

        // Extra data holds a one-byte entry count, then per entry a one-byte key length, the key,
        // a two-byte value length and the value; a 4-byte key with a 10-byte value takes 17 bytes.
        if (str.substring(3, 4).equals("1")) {
            StringBuilder sb = new StringBuilder();
            int LengthOfExtraDataLen = 1;

            int extraDataCount = f.a(copyBytes(input, LengthOfExtraDataLen, pos));
            pos += LengthOfExtraDataLen;
            sb.append(extraDataCount).append("\n");

            for (int i = 0; i < extraDataCount; ++i) {
                int keyLen = f.a(copyBytes(input, 1, pos));
                pos += 1;

                String key = f.b(copyBytes(input, keyLen, pos));
                pos += keyLen;

                int valueLen = f.a(copyBytes(input, 2, pos), 0);
                pos += 2;

                String value = f.b(copyBytes(input, valueLen, pos));
                pos += valueLen;

                sb.append(key).append(" ")
                        .append(value).append("\n");
            }
            // Records the bytes read after the flag byte and rebuilds pos from it, which leaves
            // pos where the loop stopped.
            consumedLength = pos - 1;
            pos = consumedLength + 1;
        } else {
            // Without extra data, the next section is taken to start at index 2.
            pos = 2;
        }

        // Fixed 16-byte block: status 1, angle 2, speed limit 1, distance 2, stop time 2, then two
        // 4-byte values, the first kept as y and the second as x.
        if (str.substring(4, 5).equals("1")) {
            int onServiceStatus = f.a(copyBytes(input, 1, pos));
            pos += 1;

            int angle = f.a(copyBytes(input, 2, pos), 0);
            pos += 2;

            int speedLimit = f.a(copyBytes(input, 1, pos), 0);
            pos += 1;

            int disWithNextPoint = f.a(copyBytes(input, 2, pos), 0);
            pos += 2;

            int stopTime = f.a(copyBytes(input, 2, pos), 0);
            pos += 2;

            double y = f.b(copyBytes(input, 4, pos), 4) / 600000L;
            pos += 4;

            double x = f.b(copyBytes(input, 4, pos), 4) / 600000L;
            pos += 4;

            StringBuilder sb = new StringBuilder();
            sb.append(onServiceStatus).append(" ")
                    .append(angle).append(" ")
                    .append(speedLimit).append(" ")
                    .append(disWithNextPoint / 360).append(" ")
                    .append(stopTime).append(" ")
                    .append(x).append(" ")
                    .append(y);
        }

        // pos then skips exactly the byte count parseSegments stored in consumedLength.
        if (str.substring(5, 6).equals("1")) {
            parseSegments(input, pos);
            pos += consumedLength;
        }

        // Fixed 18-byte block: two one-byte fields followed by eight two-byte fields.
        if (str.substring(6, 7).equals("1")) {
            int protocol = f.a(copyBytes(input, 1, pos));
            pos += 1;

            int transportation = f.a(copyBytes(input, 1, pos));
            pos += 1;

            int coordinate = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int bearOnRoad = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int bearOnTraffic = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int produceType = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int isService = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int isSend = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int carType = f.a(copyBytes(input, 2, pos));
            pos += 2;

            int ownership = f.a(copyBytes(input, 2, pos));

            StringBuilder sb = new StringBuilder();
            sb.append(protocol).append(" ")
                    .append(transportation).append(" ")
                    .append(coordinate).append(" ")
                    .append(bearOnRoad).append(" ")
                    .append(bearOnTraffic).append(" ")
                    .append(produceType).append(" ")
                    .append(isService).append(" ")
                    .append(isSend).append(" ")
                    .append(carType).append(" ")
                    .append(ownership);

            // The last two-byte field is passed only here, which keeps the block's total advance
            // at 18 bytes.
            pos += 2;
        }

        if (str.substring(7, 8).equals("1")) {
            parseStops(input, pos);
        }
    }

    /**
     * Always returns an array of exactly length bytes, so bytes past the end of input stay zero
     * and short input gives zero-padded fields rather than an exception.
     */
    private static byte[] copyBytes(byte[] input, int length, int offset) {
        if (input == null || input.length <= 0 || length <= 0 || offset < 0)
            return new byte[0];

        byte[] ret = new byte[length];

        int i = 0, pos = offset;
        while (i < length && pos < input.length) {
            ret[i] = input[pos];
            ++i;
            ++pos;
        }

        return ret;
    }

    /**
     * Each entry is a 6-byte time and a one-byte state, so n entries use 1 + 7n bytes; three stops
     * use 22.
     */
    private static String parseStops(byte[] input, int offset) {
        int pos = offset;
        StringBuilder sb = new StringBuilder();
        int segmentCount = f.a(copyBytes(input, 1, pos));
        pos += 1;
        sb.append(segmentCount).append("\n");

        int i = 0;
        while (i < segmentCount) {
            String time = f.c(copyBytes(input, 6, pos));
            pos += 6;

            int state = f.a(copyBytes(input, 1, pos));
            pos += 1;

            sb.append(time).append(" ")
                    .append(state).append("\n");

            ++i;
        }

        consumedLength = pos - offset;
        return sb.toString();
    }
}
