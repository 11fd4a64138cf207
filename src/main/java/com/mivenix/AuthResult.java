package com.mivenix;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map that Alipay's AuthTask.authV2 hands back: resultStatus, and result, a list of
 * key=value pairs joined by '&' that holds result_code and auth_code.
 */
public class AuthResult {

    private final String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strips the quotes or braces that may wrap each value in result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // resultStatus is read before result is checked, so a cancelled auth with an empty result
        // still reports its status while resultCode and authCode stay null.
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits on the first '=' only, so a value may itself hold '='; a pair with no '=' is
            // skipped.
            int split = pair.indexOf('=');
            if (split < 0) {
                continue;
            }
            String key = pair.substring(0, split);
            String value = pair.substring(split + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // A lone quote or brace is kept as it is; "\"200\"" becomes "200" and "{}" becomes "".
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
                || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
