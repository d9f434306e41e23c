package com.belravel.common.android.util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava 1. Events posted reach, on the posting thread, every action registered for
 * their class. The default bus is {@link #getInstance()}; named buses keep their events apart.
 */
public class RxBus
{
    private static RxBus sInstance;
    private static final Map<String, RxBus> sNamedInstances = new HashMap<>();

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static synchronized RxBus getInstance()
    {
        if (sInstance == null) {
            sInstance = new RxBus();
        }
        return sInstance;
    }

    public static synchronized RxBus getNamedInstance(String name)
    {
        RxBus bus = sNamedInstances.get(name);
        if (bus == null) {
            bus = new RxBus();
            sNamedInstances.put(name, bus);
        }
        return bus;
    }

    public void post(Object event)
    {
        mBus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> action)
    {
        return mBus.ofType(eventClass).subscribe(action, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DLog.v("RxBus", "Event handler failed: " + throwable);
            }
        });
    }
}
