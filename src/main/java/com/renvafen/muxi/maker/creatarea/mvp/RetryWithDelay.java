/*
 * Turns a stream of errors into retry signals, in the shape RxJava's retryWhen expects: each error
 * within the allowed count yields a timer that fires once after a delay in minutes, and later
 * errors are passed on to end the chain.
 */
package com.renvafen.muxi.maker.creatarea.mvp;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelay;
    /**
     * Never reset, so every use of one instance shares the same count.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {
                // Pre-increment counts this error first: with maxRetries 2, errors one and two get
                // delays and the third fails; with 0, the first fails at once.
                if (++retryCount <= maxRetries) {
                    // Emit once after retryDelay minutes
                    return Observable.timer(retryDelay, TimeUnit.MINUTES);
                }

                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });
    }

}
