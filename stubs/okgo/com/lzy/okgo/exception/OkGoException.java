// Stand-in for OkGo 2.x's OkGoException: raised by the stand-in when the server answers with a non-2xx code.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }
}
