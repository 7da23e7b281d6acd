/*
 * Builds one KafkaProducerTool bean pointed at the producer bootstrap servers property, which the
 * controller uses to publish calculation job messages.
 */
package uml.tech.bigdata.servicecalcarea.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import sunyu.toolkit.kafka.producer.KafkaProducerTool;

@Configuration
public class KafkaProducerConfig {

    @Value("${spring.kafka.producer.bootstrap-servers}")
    String address;

    @Bean
    public KafkaProducerTool kafkaProducerTool() {
        return new KafkaProducerTool(address);
    }

}
