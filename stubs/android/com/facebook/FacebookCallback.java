package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookCallback (login is not rebuilt here).
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
