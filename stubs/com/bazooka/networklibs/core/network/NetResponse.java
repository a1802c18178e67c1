// Replaces the outside network library com.bazooka.networklibs (not served).
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private T data;

    public NetResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
