/*
 * Two-outcome listener through which ApiClient requests report a result or an error text.
 */
package com.ixlenex.adam.insta;

public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFailure(String error);

}
