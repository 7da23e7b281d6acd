// Stand-in for the maker's toolkit HBase client. No HBase server can be had here, so each table is
// a CSV file stubs/hbase/<table>.csv (header "rowkey,<column>,..."), read on each call.
package sunyu.toolkit.hbase.util;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HbaseTool {

    static final Pattern CONDITION = Pattern.compile("(\\S+) = '([^']*)'");

    /* names the cluster; the stand-in has none to reach */
    public HbaseTool(String zookeeper, String znodeParent, int poolSize, Map<String, String> options) {
    }

    /* select count(*) from <table> where startRowKey = 'a' and stopRowKey = 'b' and <column> = 'v' ...:
       the rows with a <= rowkey < b whose columns hold those values */
    public Long count(String sql, Map<String, String> options) {
        String table = sql.replaceAll("(?i).* from (\\S+) where .*", "$1");
        Map<String, String> where = new HashMap<>();
        for (Matcher m = CONDITION.matcher(sql); m.find(); ) {
            where.put(m.group(1), m.group(2));
        }
        String start = where.remove("startRowKey");
        String stop = where.remove("stopRowKey");
        List<String> lines = FileUtil.readUtf8Lines(new File("stubs/hbase", table + ".csv"));
        List<String> header = Arrays.asList(lines.get(0).split(","));
        return lines.stream().skip(1).map(line -> line.split(",", -1))
                .filter(row -> row[0].compareTo(start) >= 0 && row[0].compareTo(stop) < 0)
                .filter(row -> where.entrySet().stream()
                        .allMatch(c -> header.contains(c.getKey()) && c.getValue().equals(row[header.indexOf(c.getKey())])))
                .count();
    }

}
