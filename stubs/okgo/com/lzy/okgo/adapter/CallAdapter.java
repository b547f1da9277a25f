// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.adapter;

/** Turns a prepared call into another form, e.g. an Observable. */
public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
