import com.opencsv.CSVReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Writes the small inputs that the tests read, and reads back what the jobs write. */
class TestData {
    /**
     * Unlike Runnable, a job may throw checked exceptions.
     */
    interface Job {
        void run() throws Exception;
    }

    /** An FSM file: two lines, then one line, that the reader skips, then the edges. */
    static void fsm(File file, String... edges) throws Exception {
        // Each block is a count followed by that many lines. The "skipped" edge must never appear
        // in any result.
        write(file, "2\ns0\ns1\n1\n0 1 skipped\n" + edges.length + "\n" + String.join("\n", edges) + "\n");
    }

    static void write(File file, String text) throws Exception {
        // Tests write into nested library folders that do not exist yet.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** The rows of a CSV file below its header, each joined by commas. */
    static List<String> body(File file) throws Exception {
        List<String> rows = new ArrayList<>();
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            for (String[] row : reader) {
                rows.add(String.join(",", row));
            }
        }
        // This drops the header row. A file with no rows at all makes subList throw.
        return rows.subList(1, rows.size());
    }

    /** What the job prints. */
    static String out(Job job) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured only for the job. The finally block restores System.out even when the
        // job throws.
        System.setOut(new PrintStream(buffer));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
