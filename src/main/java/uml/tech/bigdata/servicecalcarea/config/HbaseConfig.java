/*
 * Builds one shared HbaseTool bean from the ZooKeeper quorum and parent znode properties; the
 * controller runs its row count queries through it.
 */
package uml.tech.bigdata.servicecalcarea.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import sunyu.toolkit.hbase.util.HbaseTool;

@Configuration
public class HbaseConfig {

    @Value("${hbase.zookeeper.quorum}")
    String zookeeper;

    @Value("${zookeeper.znode.parent}")
    String znode;

    @Bean
    public HbaseTool hbaseTool() {
        return new HbaseTool(zookeeper, znode, 10, null);
    }

}
