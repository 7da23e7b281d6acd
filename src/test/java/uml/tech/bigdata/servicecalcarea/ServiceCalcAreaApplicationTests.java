/*
 * Tests the area calculation endpoint end to end through MockMvc, with an embedded Kafka broker
 * whose address is put into spring.kafka.producer.bootstrap-servers. Each calc call first clears
 * D001's rows in calc_area_log and then posts a request for D001 ending at 20260801090000 with a
 * minimum of 3 points. steps reads back the logged steps, and messages reads the notify topic.
 * Each test checks the JSON reply, the sequence of logged steps, and whether one SUBMIT message or
 * none reached the topic.
 */
package uml.tech.bigdata.servicecalcarea;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import uml.tech.bigdata.servicecalcarea.util.KafkaConstant;

@SpringBootTest
@AutoConfigureMockMvc
@EmbeddedKafka(topics = KafkaConstant.NOTIFY_CALC_AREA, bootstrapServersProperty = "spring.kafka.producer.bootstrap-servers")
class ServiceCalcAreaApplicationTests {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    EmbeddedKafkaBroker broker;

    /* stubs/hbase/farm_can#can.csv: D001 has 3 points with 2601 = 0 in [080000, 090000), 2 in [080100, 090000) */
    ResultActions calc(String startTime) throws Exception {
        // Every test uses device D001, so clearing its rows first leaves steps() with only this
        // call's entries.
        jdbc.update("delete from calc_area_log where did = 'D001'");
        return mvc.perform(post("/calcArea/calc").contentType("application/json").content("{\"did\":\"D001\",\"startTime\":\""
                + startTime + "\",\"endTime\":\"20260801090000\",\"points\":3,\"jobType\":\"1\",\"machineType\":\"2\",\"width\":\"3.5\"}"));
    }

    List<Integer> steps() {
        // Ordering by id returns the steps in insertion order, and containsExactly depends on that
        // order.
        return jdbc.queryForList("select step from calc_area_log where did = 'D001' order by id", Integer.class);
    }

    /* the messages on NOTIFY_CALC_AREA for this start time */
    List<String> messages(String startTime) {
        // The start time doubles as the consumer group id, so each call reads with a fresh group,
        // and the records it gets may include those sent by earlier tests.
        try (var consumer = new KafkaConsumer<>(KafkaTestUtils.consumerProps(startTime, "true", broker), new StringDeserializer(), new StringDeserializer())) {
            // Subscribes to the notify topic and waits for partition assignment before records are
            // read.
            broker.consumeFromAnEmbeddedTopic(consumer, KafkaConstant.NOTIFY_CALC_AREA);
            List<String> found = new ArrayList<>();
            KafkaTestUtils.getRecords(consumer, Duration.ofSeconds(5)).forEach(r -> found.add(r.value()));
            // Messages from other tests remain on the shared topic, so only those with
            // 4036:<startTime> are kept; for example, 20260801080000 keeps only the SUBMIT message
            // of enoughPointsSubmitsTheJob.
            return found.stream().filter(v -> v.contains("4036:" + startTime)).toList();
        }
    }

    @Test
    void enoughPointsSubmitsTheJob() throws Exception {
        // Three points in range meet the requested minimum of 3, so the reply has status 0 and the
        // count 3.
        calc("20260801080000").andExpect(content().json("{\"status\":0,\"message\":\"计算中\",\"data\":{\"points\":3}}"));
        // Fields are joined by $, which is escaped in the regex, and TIME may be any 14 digits;
        // 4036, 4037, 4025, 4026 and 4027 hold the request's startTime, endTime, jobType,
        // machineType and width.
        assertThat(messages("20260801080000")).singleElement().asString()
                .matches("SUBMIT\\$1\\$D001\\$CALCULATED\\$TIME:\\d{14},4036:20260801080000,4037:20260801090000,4025:1,4026:2,4027:3.5");
        assertThat(steps()).containsExactly(1, 2);
    }

    @Test
    void tooFewPointsSubmitsNothing() throws Exception {
        // Starting one minute later leaves 2 points, under the minimum of 3, so the status is 1
        // but the count is still returned.
        calc("20260801080100").andExpect(content().json("{\"status\":1,\"message\":\"点位不够进行计算\",\"data\":{\"points\":2}}"));
        // When points fall short, step 10 follows step 1 in place of step 2.
        assertThat(steps()).containsExactly(1, 10);
        assertThat(messages("20260801080100")).isEmpty();
    }

    @Test
    void malformedBodyGivesStatus500() throws Exception {
        // A truncated body still returns HTTP 200; the failure shows only as status 500 in the
        // JSON, with a message containing the parse error.
        mvc.perform(post("/calcArea/calc").contentType("application/json").content("{\"did\":"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("JSON parse error")));
    }

    @Test
    void debugPageListsTheApi() throws Exception {
        mvc.perform(get("/doc/debug.html")).andExpect(content().string(containsString("/calcArea/calc")));
    }

}
