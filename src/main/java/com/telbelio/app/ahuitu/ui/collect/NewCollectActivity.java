/*
 * Runs the collection screen. After creation it asks the view to build the tabbed pager, then
 * listens on the shared event bus for collect-result events. The screen closes itself when an
 * event of type 1 reports success, or when the back icon is clicked. The bus subscription is
 * registered through addDisposable, and an error on the stream ends it without any change to the
 * screen.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.os.Bundle;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.CollectResultEvent;

public class NewCollectActivity extends ActivityPresenter<NewCollectView> implements View.OnClickListener{

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The view builds its adapter only on the first call, so a second call with another
        // fragment manager would have no effect.
        view.setupTabs(getSupportFragmentManager());
        subscribeCloseEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.collect_back_iv :
                finish();
                break;
            default:
                break;
        }
    }

    private void subscribeCloseEvent() {
        // Only events whose getType() is 1 pass the filter, and a passing event closes the screen
        // only if isSuccess() is true; a type 1 event with success false leaves the screen open.
        addDisposable(EventBus.getInstance().toObservable(CollectResultEvent.class)
                .filter(new Predicate<CollectResultEvent>() {
                    @Override
                    public boolean test(CollectResultEvent collectResultEvent) throws Exception {
                        return isCloseEvent(collectResultEvent);
                    }

                    public boolean isCloseEvent(CollectResultEvent event) {
                        return event.getType() == 1 ;
                    }
                })
                .subscribe(new Consumer<CollectResultEvent>() {
                    @Override
                    public void accept(CollectResultEvent patchEvent) {
                        if (patchEvent.isSuccess()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error handler does nothing, but under RxJava an error still ends the
                        // subscription, so no later close events arrive.
                        return;
                    }
                })
        );
    }
}
