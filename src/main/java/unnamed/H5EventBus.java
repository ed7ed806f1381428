package unnamed;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Carries the web pages' JS events to the screens that handle them, by event code: a screen
 * registers a code and subscribes, the JS bridge posts, and unregister ends the code's stream.
 */
public class H5EventBus {

    private static final Map<String, Subject<H5Request>> SUBJECTS = new HashMap<>();

    /**
     * The events posted under code from now on, until unregister(code), delivered on the main
     * thread (the JS bridge posts from its own thread).
     */
    public static synchronized Observable<H5Request> register(String code) {
        Subject<H5Request> subject = SUBJECTS.get(code);
        if (subject == null) {
            subject = PublishSubject.<H5Request>create().toSerialized();
            SUBJECTS.put(code, subject);
        }
        return subject.observeOn(AndroidSchedulers.mainThread());
    }

    public static synchronized void unregister(String code) {
        Subject<H5Request> subject = SUBJECTS.remove(code);
        if (subject != null) {
            subject.onComplete();
        }
    }

    /** Hands the event to the subscribers of its code; an event no one registered is dropped. */
    public static void post(H5Request request) {
        if (request == null || request.getName() == null) {
            return;
        }
        Subject<H5Request> subject;
        synchronized (H5EventBus.class) {
            subject = SUBJECTS.get(request.getName());
        }
        if (subject != null) {
            subject.onNext(request);
        }
    }
}
