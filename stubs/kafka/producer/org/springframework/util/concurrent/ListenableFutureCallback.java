// Stand-in for the toolkit's shaded spring-kafka callback type: what a send reports back.
package kafka.producer.org.springframework.util.concurrent;

public interface ListenableFutureCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable ex);

}
