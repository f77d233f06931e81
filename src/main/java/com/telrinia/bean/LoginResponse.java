package com.telrinia.bean;

/**
 * Reply of the login, register, SMS-code and forgot-password calls, which are not wrapped in
 * Result. It uses the same code, message and data keys as Result; data holds the login info.
 */
public class LoginResponse {

    private int code;
    private String message;
    private LoginInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginInfo getLoginInfo() {
        return data;
    }

    public static class LoginInfo {

        private String token;
        private String area_name;
        // the SMS code echoed back by sendsms
        private String code;

        public String getToken() {
            return token;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCode() {
            return code;
        }
    }
}
