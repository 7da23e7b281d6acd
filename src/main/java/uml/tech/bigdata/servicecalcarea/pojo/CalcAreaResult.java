/*
 * Carries the count of points found in the range; Lombok @Data supplies its accessors.
 */
package uml.tech.bigdata.servicecalcarea.pojo;

import lombok.Data;

@Data
public class CalcAreaResult {

    /* 计算范围内的点位数 */
    Long points;

}
