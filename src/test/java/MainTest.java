/*
 * Runs Main's entry points on small inputs written under its fixed data folder, then checks the
 * CSV rows they write or the text they print. The @Before step empties that folder first, so the
 * tests share nothing but disk paths. The manual test calls main first, so that the automated
 * results exist for manualTest to compare.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/** Main's data folder is fixed; outside Windows it is relative, and tests run in target/. */
public class MainTest {
    private static final File ROOT = new File(Main.dataDir);
    private static final File FSMS = new File(ROOT, "spec-exploration-master/data");
    private static final File RESULTS = new File(ROOT, "automated-results");

    @Before
    public void clean() throws Exception {
        // Skips every test when the folder is absolute, rather than failing it, so the cleanup
        // only walks a folder relative to the working directory.
        assumeFalse(ROOT.isAbsolute());
        if (ROOT.exists()) {
            try (Stream<Path> files = Files.walk(ROOT.toPath())) {
                // In reverse path order each entry comes before its parent, so files are deleted
                // before the folders that hold them.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @Test
    public void mainComparesRandoopLibrariesOnly() throws Exception {
        TestData.write(new File(FSMS, "dsi-spec-verdicts/foo.csv"), "A.a,A.b,sometimes-true-spec\n");
        TestData.fsm(new File(FSMS, "dsm/foo-only-randoop/A_model.txt"), "0 1 a", "1 2 b");
        TestData.fsm(new File(FSMS, "dsm/foo-unit-tests/A_model.txt"), "0 1 a", "1 2 b");
        Main.main(new String[0]);

        // The verdict file names methods with their class (A.a) while the FSM labels are bare (a),
        // yet the pair still matches. Edges 0 to 1 to 2 give the states [0,1,2].
        assertEquals(asList("[0,1,2],a,b,sometimes-true-spec"), TestData.body(new File(RESULTS, "dsm/foo-only-randoop/A.csv")));
        assertEquals(asList("foo-only-randoop,1,0,1,0,0,0,1,1,0,0,0,0"),
                TestData.body(new File(RESULTS, "dsm/summaries/randoop-summary.csv")));
        assertFalse(new File(RESULTS, "dsm/foo-unit-tests").exists());
    }

    @Test
    public void javertCountsThePairsWithNoMinedSpec() throws Exception {
        TestData.write(new File(FSMS, "dsi-spec-verdicts/lib.csv"), "open,read,true-spec\nread,open,spurious-spec\nzap,close,true-spec\n");
        TestData.fsm(new File(FSMS, "javert-fsms/lib/K.txt"), "0 1 open", "1 2 read", "2 3 close", "3 4 zap", "6 3 close");
        TestData.fsm(new File(FSMS, "javert-fsms/lib/L.txt"), "0 1 read", "1 2 close");
        // K gives four pairs, with (close, zap) counted once from state 2 and once from state 6,
        // and L gives (read, close). That makes five pairs, of which only (open, read) is in DSI's
        // file, so the rows begin 5,1 and their sixth count is 4.
        Main.automatedTestJavert();

        // (read, close) in both classes, both methods in DSI's file; (close, zap) twice in K, close never a first method
        assertEquals(asList("2,2,2"), TestData.body(new File(RESULTS, "javert-fsms/summaries/no-mined-specs.summary.csv")));
        assertEquals(asList("lib,5,1,0,0,0,4,2,1,0,0,0,1", "total,5,1,0,0,0,4,2,1,0,0,0,1"),
                TestData.body(new File(RESULTS, "javert-fsms/summaries/summary.csv")));
    }

    @Test
    public void bddThreeReadsTheLibraryWithoutDigits() throws Exception {
        TestData.write(new File(FSMS, "dsi-spec-verdicts/lib.csv"), "open,read,spurious-spec\n");
        TestData.fsm(new File(FSMS, "three-letter-bddminer-fsms/lib2/K.txt"), "0 1 open", "1 2 read");
        new File(FSMS, "three-letter-bddminer-fsms/other").mkdirs(); // no FSMs, so no summary to read: the rows before it stay
        // Folder lib2 gets its verdicts from lib.csv. The total row equals the lib2 row because
        // the empty folder adds nothing.
        Main.automatedTestBDDThree();

        assertEquals(asList("[0,1,2],open,read,spurious-spec"),
                TestData.body(new File(RESULTS, "three-letter-bddminer-fsms/lib2/K.csv")));
        assertEquals(asList("lib2,1,0,0,1,0,0,1,0,1,0,1,0", "total,1,0,0,1,0,0,1,0,1,0,1,0"),
                TestData.body(new File(RESULTS, "three-letter-bddminer-fsms/summaries/summary.csv")));
    }

    @Test(expected = RuntimeException.class)
    public void aLibraryWithoutVerdictFileStopsTheRun() throws Exception {
        TestData.fsm(new File(FSMS, "bddminer-fsms/lib/K.txt"), "0 1 open", "1 2 read");
        // There is no dsi-spec-verdicts/lib.csv for library lib, hence the expected
        // RuntimeException.
        Main.automatedTestBDDTwo();
    }

    @Test
    public void manualTestPrintsTheSpecsThatDifferFromTheManualFiles() throws Exception {
        String factory = "org.apache.commons.fileupload2.DefaultFileItemFactory";
        String disk = "org.apache.commons.fileupload2.disk.DiskFileItemFactory";
        TestData.write(new File(FSMS, "dsi-spec-verdicts/commons-fileupload.csv"),
                factory + ".a," + factory + ".b,true-spec\n" + factory + ".b," + factory + ".c,spurious-spec\n");
        TestData.fsm(new File(FSMS, "dsm/commons-fileupload-only-randoop/" + factory + "_model.txt"), "0 1 a", "1 2 b", "2 3 c", "3 4 d");
        TestData.fsm(new File(FSMS, "dsm/commons-fileupload-only-randoop/" + disk + "_model.txt"), "0 1 x", "1 2 y");
        // rows after "edges" are not read; a manual row may name the edges instead of the methods
        TestData.write(new File(ROOT, "manual-results/" + factory + "_manual.csv"),
                "\"[0,1,2]\",a,b,true-spec\n\"[1,2,3]\",b,c,true-spec\nedges\n\"[1,2,3]\",b,c,spurious-spec\n");
        TestData.write(new File(ROOT, "manual-results/" + disk + "_manual.csv"), "\"[0,1,2]\",\"0,1\",\"1,2\",no-mined-spec\n");
        Main.main(new String[0]);

        // The manual row with true-spec for b,c differs in verdict, and the later agreeing row is
        // never read. The pair c,d has no manual row. DiskFileItemFactory's row matches through
        // its edge names, so nothing is printed for it.
        String differ = "The spec: [[1,2,3], b, c, spurious-spec] doesn't exist!\n"
                + "The spec: [[2,3,4], c, d, no-mined-spec] doesn't exist!\n";
        assertEquals(differ, TestData.out(Main::manualTest));
        // RunMain's manualTest must print the same text from the same data.
        assertEquals(differ, TestData.out(RunMain::manualTest));
        assertEquals(asList("[0,1,2],a,b,true-spec", "[1,2,3],b,c,spurious-spec", "[2,3,4],c,d,no-mined-spec"),
                TestData.body(new File(RESULTS, "dsm/commons-fileupload-only-randoop/" + factory + ".csv")));
    }
}
