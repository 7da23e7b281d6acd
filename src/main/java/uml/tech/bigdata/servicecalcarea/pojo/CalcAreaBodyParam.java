/*
 * Holds the fields of an area calculation request; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString for them.
 */
package uml.tech.bigdata.servicecalcarea.pojo;

import lombok.Data;

@Data
public class CalcAreaBodyParam {

    /* 设备号 */
    String did;

    /* 开始时间 yyyyMMddHHmmss */
    String startTime;

    /* 结束时间 yyyyMMddHHmmss */
    String endTime;

    /* 计算所需的最少点位数 */
    Long points;

    String jobType;

    String machineType;

    String width;

}
