/*
 * After startup, logs the address of the debug documentation page, built from this host's local
 * address and the server.port value injected through the constructor.
 */
package uml.tech.bigdata.servicecalcarea.runner;

import cn.hutool.core.net.NetUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class MainRunner implements CommandLineRunner {

    Log log = LogFactory.get();

    Integer port;

    @Override
    public void run(String... args) throws Exception {
        log.info("http://{}:{}/doc/debug.html", NetUtil.getLocalhostStr(), port);
    }

    public MainRunner(@Value("${server.port}") Integer port) {
        this.port = port;
    }

}
