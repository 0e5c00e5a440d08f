/*
 * Callback that receives the resultCode and data Intent, once, when the started activity returns.
 */
package com.welnevex.core;

import android.content.Intent;

/**
 * Receives the answer of a screen started with BaseActivity.startActivityForResult(Intent, IResultResponse).
 */
public interface IResultResponse {
    void onResult(int resultCode, Intent data);
}
