/*
 * Runs RunMain.main with a data folder and a miner name over inputs in a fresh temporary folder.
 * It checks the CSV rows written, the exception thrown or the text printed. Each miner reads FSMs
 * from its own folder under spec-exploration-master/data and writes, under automated-results, a
 * folder of the same name holding one CSV per class plus summaries. comparePair serves the
 * one-class cases: it writes foo.csv and a two-edge FSM, runs a miner and returns that class's
 * rows.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunMainTest {
    /**
     * A new folder for each test, removed afterwards, so no run sees another test's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File fsms;
    private File results;

    @Before
    public void setUp() {
        fsms = new File(tmp.getRoot(), "spec-exploration-master/data");
        results = new File(tmp.getRoot(), "automated-results");
    }

    /**
     * The first argument is the folder holding spec-exploration-master and automated-results, and
     * the second is the miner's name.
     */
    private void run(String... args) throws Exception {
        RunMain.main(args);
    }

    @Test
    public void dsmComparesRandoopAndUnitTestLibrariesAndSumsTheRules() throws Exception {
        TestData.write(new File(fsms, "dsi-spec-verdicts/foo.csv"), "A.a,A.b,true-spec\nA.b,A.c,sometimes-true-spec\n"
                + "A.c,A.d,spurious-spec\nA.d,A.e,direct-no-break-pass\nB.a,B.b,true-spec\n");
        // The last line has no label, so A.csv pairs e with error and gives it no-mined-spec.
        TestData.fsm(new File(fsms, "dsm/foo-only-randoop/A_model.txt"), "0 1 a", "1 2 b", "2 3 c", "3 4 d", "4 5 e", "5 6");
        TestData.fsm(new File(fsms, "dsm/foo-only-randoop/B_model.txt"), "0 1 a", "1 2 b");
        TestData.fsm(new File(fsms, "dsm/foo-only-randoop/C_model.txt"), "0 1 x", "1 0 y");
        TestData.fsm(new File(fsms, "dsm/foo-unit-tests/B_model.txt"), "0 1 a", "1 2 b", "2 3 c");
        new File(fsms, "dsm/foo").mkdirs(); // neither randoop nor unit tests: passed over
        run(tmp.getRoot().getPath(), "dsm");

        // The randoop folder has eight pairs: five in A, (a, b) in B, and both (x, y) and (y, x)
        // in C, which loops back to state 0. Two are true, one each is sometimes-true, spurious
        // and direct-no-break-pass, and three have no mined spec, which gives the first six counts
        // 8,2,1,1,1,3.
        assertEquals(asList("[0,1,2],a,b,true-spec", "[1,2,3],b,c,sometimes-true-spec", "[2,3,4],c,d,spurious-spec",
                "[3,4,5],d,e,direct-no-break-pass", "[4,5,6],e,error,no-mined-spec"),
                TestData.body(new File(results, "dsm/foo-only-randoop/A.csv")));
        // A has spurious and NBP edges, B true ones only, C none that DSI judged
        assertEquals(asList("foo-only-randoop,8,2,1,1,1,3,3,1,1,1,1,1", "total,8,2,1,1,1,3,3,1,1,1,1,1"),
                TestData.body(new File(results, "dsm/summaries/randoop-summary.csv")));
        // B's unit-test FSM adds (b, c), which DSI's file lacks, giving two pairs: one true and
        // one with no mined spec.
        assertEquals(asList("foo-unit-tests,2,1,0,0,0,1,1,1,0,0,0,0", "total,2,1,0,0,0,1,1,1,0,0,0,0"),
                TestData.body(new File(results, "dsm/summaries/unit-test-summary.csv")));
    }

    /** Class K of a library in folder fsmFolder, with one edge pair (open, read): its rows. */
    private List<String> comparePair(String miner, String fsmFolder, String library, String verdicts) throws Exception {
        TestData.write(new File(fsms, "dsi-spec-verdicts/foo.csv"), verdicts);
        TestData.fsm(new File(fsms, fsmFolder + "/" + library + "/K.txt"), "0 1 open", "1 2 read");
        run(tmp.getRoot().getPath(), miner);
        return TestData.body(new File(results, fsmFolder + "/" + library + "/K.csv"));
    }

    @Test
    public void javertMatchesTheLabelsThemselves() throws Exception {
        // Both verdict rows could name the pair. The expected spurious-spec shows that the bare
        // row open,read is the one matched.
        assertEquals(asList("[0,1,2],open,read,spurious-spec"),
                comparePair("javert", "javert-fsms", "foo", "K.open,K.read,true-spec\nopen,read,spurious-spec\n"));
        assertEquals(asList("foo,1,0,0,1,0,0,1,0,1,0,1,0", "total,1,0,0,1,0,0,1,0,1,0,1,0"),
                TestData.body(new File(results, "javert-fsms/summaries/summary.csv")));
    }

    @Test
    public void aLibraryWithoutVerdictFileStopsTheRun() throws Exception {
        try {
            comparePair("javert", "javert-fsms", "bar", "open,read,true-spec\n");
            fail();
        } catch (RuntimeException e) {
            // No bar.csv exists, so the run fails with a FileNotFoundException as the cause.
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
        assertFalse(new File(results, "javert-fsms/summaries/bar.summary.csv").exists());
    }

    @Test
    public void bddTwoMatchesTheLabelsThemselves() throws Exception {
        new File(fsms, "bddtwo/empty").mkdirs(); // no FSMs, so no summary to read: the rows before it stay
        // A library folder with no FSMs and no verdict file does not stop the run.
        assertEquals(asList("[0,1,2],open,read,true-spec"), comparePair("bddtwo", "bddtwo", "foo", "open,read,true-spec\n"));
        assertEquals(asList("foo,1,1,0,0,0,0,1,1,0,0,0,0", "total,1,1,0,0,0,0,1,1,0,0,0,0"),
                TestData.body(new File(results, "bddtwo/summaries/summary.csv")));
    }

    @Test
    public void bddThreeMatchesTheLabelsThemselves() throws Exception {
        assertEquals(asList("[0,1,2],open,read,indirect-no-break-pass"),
                comparePair("bddthree", "bddthree", "foo", "open,read,indirect-no-break-pass\n"));
    }

    @Test
    public void diceReadsTheLibraryWithoutDigitsAndMatchesByContains() throws Exception {
        // Folder foo3 reads foo.csv. Both rows contain open and read, and the later row's verdict
        // is the one expected.
        assertEquals(asList("[0,1,2],open,read,sometimes-true-spec"), comparePair("dice", "dice", "foo3",
                "open,read,true-spec\npkg.K.open(),pkg.K.read(),sometimes-true-spec\n"));
    }

    @Test
    public void texadaReadsOneVerdictFileForEachNumberedFolder() throws Exception {
        TestData.write(new File(fsms, "dsi-spec-verdicts/foo.csv"), "open,read,true-spec\nread,open,no-break-pass\n");
        TestData.fsm(new File(fsms, "texada/foo1/K.txt"), "0 1 open", "1 2 read");
        TestData.fsm(new File(fsms, "texada/foo2/L.txt"), "0 1 read", "1 2 open");
        run(tmp.getRoot().getPath(), "texada");

        assertEquals(asList("[0,1,2],open,read,true-spec"), TestData.body(new File(results, "texada/foo1/K.csv")));
        assertEquals(asList("[0,1,2],read,open,no-break-pass"), TestData.body(new File(results, "texada/foo2/L.csv")));
        // The rows are compared as sets, so their order is left open. The total row is the
        // column-by-column sum of foo1 and foo2.
        assertEquals(new HashSet<>(asList("foo1,1,1,0,0,0,0,1,1,0,0,0,0", "foo2,1,0,0,0,1,0,1,0,0,1,1,0",
                "total,2,1,0,0,1,0,2,1,0,1,1,0")),
                new HashSet<>(TestData.body(new File(results, "texada/summaries/summary.csv"))));
    }

    @Test(expected = IllegalArgumentException.class)
    public void wrongNumberOfArgumentsIsRefused() throws Exception {
        run(tmp.getRoot().getPath());
    }

    @Test
    public void unknownMinerIsReportedAndWritesNothing() throws Exception {
        assertEquals("Miner not found\n", TestData.out(() -> run(tmp.getRoot().getPath(), "nosuch")));
        // list returns null for a missing folder, so automated-results must exist here, and it
        // must be empty.
        assertEquals(0, results.list().length);
    }
}
