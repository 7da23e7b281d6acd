// Stand-in for the toolkit's shaded spring-kafka SendResult: the record sent and the broker's metadata for it.
package kafka.producer.org.springframework.kafka.support;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;

public record SendResult<K, V>(ProducerRecord<K, V> producerRecord, RecordMetadata recordMetadata) {
}
