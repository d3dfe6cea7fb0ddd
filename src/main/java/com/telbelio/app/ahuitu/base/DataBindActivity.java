/*
 * Activity base that builds its binding once through the subclass's createBinding, right after the
 * parent onCreate, then lets bindData push a model into it and ignore calls made before that.
 */
package com.telbelio.app.ahuitu.base;

import android.os.Bundle;

public abstract class DataBindActivity<T extends Presenter> extends ActivityPresenter<T> {
    protected Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
    }

    public <D extends Model> void bindData(D d) {
        if (binding != null) {
            binding.setVariable(variableId, d);
        }
    }

    public abstract Binding createBinding();
}
