/*
 * Process-wide event bus where post pushes any object into a PublishSubject and observe returns a
 * stream filtered to one class, so subscribers see only events posted after they subscribe.
 */
package renvevia.compress.core;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus instance;
    private final Subject subject;

    public RxBus() {
        // The SerializedSubject wrapper serializes onNext calls made from several threads at once.
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // The second check under the lock stops two racing threads from each creating an
                // instance, and volatile makes the finished assignment visible to other threads.
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public Observable observe(Class c) {
        // ofType filters and casts, so observe(Configs.class) receives only Configs objects,
        // subclasses included.
        return subject.ofType(c);
    }

    public void post(Object o) {
        subject.onNext(o);
    }

}
