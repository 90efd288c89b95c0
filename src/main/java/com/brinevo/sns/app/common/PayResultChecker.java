/*
 * Checks the RSA signature in a payment result string: returns 2 when it verifies, 1 when the sign
 * type isn't RSA or verification fails, and 0 when parsing throws.
 */
package com.brinevo.sns.app.common;

import org.json.JSONObject;

/**
 * 支付结果检查
 */
public final class PayResultChecker {

    private String payResult;

    public PayResultChecker(String payResult) {
        this.payResult = payResult;
    }

    public int checkSign() {

        int result = 1;
        try {
            JSONObject jsonObject = CommonUtils.parseQuery(payResult, ";");
            String retVal = jsonObject.getString("result");
            // Drops the first and last characters around the result value, e.g.
            // {a=1&sign_type="RSA"&sign="xyz"} becomes a=1&sign_type="RSA"&sign="xyz".
            String resultStr = retVal.substring(1, retVal.length() - 1);
            int signIndex = resultStr.indexOf("&sign_type=");
            // The signed text is everything before "&sign_type=", here a=1; if that marker is
            // missing, indexOf gives -1, substring throws and the result is 0.
            String bodySignStr = resultStr.substring(0, signIndex);
            JSONObject bodySignObject = CommonUtils.parseQuery(resultStr, "&");
            String signType = bodySignObject.getString("sign_type").replace(
                    "\"", "");
            String sign = bodySignObject.getString("sign").replace("\"", "");

            if (signType.equalsIgnoreCase("RSA")) {
                // Base64 X.509 public key text handed to RsaVerifier.
                String rsa = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvOKrxJ+0qsUI8DvTPysJ7vA7C"
                        + "xMJOQwpULkTR KY6Ec9ooQ7ohj550fBLaY6w7MQPW/wH3PAhqv87D8Z9DO3tZJvvH"
                        + "MVZ7rjo/oA5Q+oMfXd2TB2Ak 8l8ym1pqEBbne3WjNjrgi5oJXZ4mIs5qKI3dTRTZ"
                        + "MsTLioCb2wmHWKQVIwIDAQAB";
                if (!RsaVerifier.verifySignature(bodySignStr, sign, rsa)) {
                    // 验证失败
                    return result;
                }
            } else {
                return result;
            }
            result = 2;

        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }
}
