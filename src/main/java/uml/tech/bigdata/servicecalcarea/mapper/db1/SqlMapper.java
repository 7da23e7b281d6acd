/*
 * MyBatis mapper found by the application's package scan; the @Param names let the statement refer
 * to each log argument by name.
 */
package uml.tech.bigdata.servicecalcarea.mapper.db1;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SqlMapper {

    Long testCount();

    void saveCalcAreaLog(@Param("did") String did, @Param("jobStartTime") String jobStartTime, @Param("jobEndTime") String jobEndTime, @Param("step") int step, @Param("param") String param, @Param("result") String result);

}
