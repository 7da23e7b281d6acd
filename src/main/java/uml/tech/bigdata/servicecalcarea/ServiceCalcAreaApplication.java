/*
 * Starts the Spring Boot service and registers the MyBatis mapper interfaces under the mapper
 * package so that SqlMapper can be injected into the controller.
 */
package uml.tech.bigdata.servicecalcarea;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("uml.tech.bigdata.servicecalcarea.mapper")
public class ServiceCalcAreaApplication {

    public static void main(String[] args) {
        SpringApplication.run(ServiceCalcAreaApplication.class, args);
    }

}
