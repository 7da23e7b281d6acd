// Stand-in for the maker's toolkit Kafka producer: hands each message on to a real KafkaProducer.
package sunyu.toolkit.kafka.producer;

import java.util.Map;

import kafka.producer.org.springframework.kafka.support.SendResult;
import kafka.producer.org.springframework.util.concurrent.ListenableFutureCallback;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

public class KafkaProducerTool {

    final KafkaProducer<String, String> producer;

    public KafkaProducerTool(String bootstrapServers) {
        producer = new KafkaProducer<>(Map.of(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers),
                new StringSerializer(), new StringSerializer());
    }

    public void send(String topic, String data, ListenableFutureCallback<SendResult<String, String>> callback) {
        ProducerRecord<String, String> record = new ProducerRecord<>(topic, data);
        producer.send(record, (metadata, e) -> {
            if (e == null) {
                callback.onSuccess(new SendResult<>(record, metadata));
            } else {
                callback.onFailure(e);
            }
        });
    }

}
