// Stand-in for com.alibaba.anynetwork's response callback: told once of a request's success or failure
package com.alibaba.anynetwork;

public interface ResponseCallback {
    void onSuccess(NetworkResponse response);

    void onError(NetworkResponse response);
}
