package com.renvafen.muxi.maker.creatarea.mvp;

import io.reactivex.functions.Function;
import io.reactivex.l;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<l<? extends Throwable>, l<?>> {

    private final int maxRetries;
    private final int retryDelay;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public l<?> apply(l<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, l<?>>() {
            @Override
            public l<?> apply(Throwable throwable) throws Exception {
                if (++retryCount <= maxRetries) {
                    // Emit every retryDelay minutes
                    return l.interval(retryDelay, TimeUnit.MINUTES);
                }

                // Max retries hit. Just pass the error along.
                return l.error(throwable);
            }
        });
    }

}
