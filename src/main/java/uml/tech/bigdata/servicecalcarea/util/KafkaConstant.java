/*
 * Holds the Kafka topic that calc publishes calculation jobs to.
 */
package uml.tech.bigdata.servicecalcarea.util;

public class KafkaConstant {

    /* 提交计亩任务的kafka主题 */
    public static final String NOTIFY_CALC_AREA = "NOTIFY_CALC_AREA";

}
