/*
 * Runs batch comparisons of mined finite-state models against per-library verdict CSV files, then
 * condenses the per-library results into summary tables. Each automatedTest method walks one
 * miner's folder under dataDir, picks the .txt model files in each library subfolder, derives a
 * class name and the matching verdict CSV, and builds a CompareFSMToDSI for each. writeSummary
 * then reads per-library summary CSVs from the miner's summaries folder under autoResultDir. It
 * writes a header and one aggregated row per library, and for most miners it is called a second
 * time in append mode to add a grand-total row. main runs only the DSM pass and reports its
 * wall-clock time.
 */
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvValidationException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class Main {
    /**
     * Root for every input path; the verdict CSVs and miner output folders are expected under
     * spec-exploration-master/data inside it.
     */
    public static String dataDir = "C:/Users/User/Documents/RuntimeVerification/data";
    /**
     * Computed once when the class initialises, so assigning dataDir later does not move this
     * folder.
     */
    public static String autoResultDir = dataDir + "/automated-results";

    public static void main(String[] args) throws Exception {
        // Times the run with nanoTime; the difference is divided by 10^9, so 2,500,000,000 ns
        // prints as 2.5 seconds.
        long startTime = System.nanoTime();
        automatedTestDSM();
        long stopTime = System.nanoTime();
        System.out.println((stopTime - startTime) / Math.pow(10,9));
    }

    /**
     * Checks two fixed factory classes against the commons-fileupload verdicts in DSM mode, with
     * the randoop flag set, calling checkResults on each.
     */
    public static void manualTest() {
        String defaultFileItemFactory = "org.apache.commons.fileupload2.DefaultFileItemFactory";
        String diskFileItemFactory = "org.apache.commons.fileupload2.disk.DiskFileItemFactory";
        String dsiVerdict = "C:/Users/User/Documents/RuntimeVerification/data/spec-exploration-master/data/dsi-spec-verdicts/commons-fileupload.csv";
        CompareFSMToDSI compareFSMToDSI = new CompareFSMToDSI(defaultFileItemFactory, dsiVerdict, "commons-fileupload", "dsm", true);
        compareFSMToDSI.checkResults();
        compareFSMToDSI = new CompareFSMToDSI(diskFileItemFactory, dsiVerdict, "commons-fileupload", "dsm", true);
        compareFSMToDSI.checkResults();
    }

    /**
     * Handles only DSM folders whose names contain "-only-randoop", taking the library name from
     * the part before that marker and collecting its summary file name for writeSummary.
     */
    public static void automatedTestDSM() {
        HashSet<String> randoopLibraries = new HashSet<String>();
        HashSet<String> libraries = new HashSet<>();
        File dsmDir = new File(autoResultDir + "/dsm/");
        // The dsm and summaries output folders are created up front so that later writes into them
        // do not fail on a missing path.
        if(!dsmDir.exists()) {
            dsmDir.mkdirs();
        }
        File sumDir = new File(autoResultDir + "/dsm/summaries/");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }
        File fsmDirPaths= new File(dataDir + "/spec-exploration-master/data/dsm/");
        // listFiles gives null when the folder is absent, so the loop below requires the DSM data
        // folder to exist.
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;
        boolean isRandoop = false;
        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                String fullName = dir.getName();
                // For a folder named "foo-only-randoop", libName becomes "foo", the summary name
                // "foo-only-randoop.summary.csv" and the verdict file "foo.csv".
                if (fullName.indexOf("-only-randoop") != -1) {
                    isRandoop = true;
                    libName = fullName.substring(0, fullName.indexOf("-only-randoop"));
                    randoopLibraries.add(libName + "-only-randoop.summary.csv");
                    verdictCSV = verdictPath + libName + ".csv";
                    fsmFileList = dir.listFiles();
                    for (File file: fsmFileList) {
                        if (!file.isDirectory()) {
                            fullName = file.getName();
                            System.out.println(fullName);
                            // Every plain file in the folder must contain a dot, because
                            // lastIndexOf returning -1 would make substring throw.
                            String extension = fullName.substring(fullName.lastIndexOf("."));
                            if (extension.equals(".txt")) {
                                // Model files carry a "_model" suffix before the extension, so
                                // "pkg.Cls_model.txt" yields the class name "pkg.Cls"; a .txt file
                                // without "_model" would make substring throw.
                                String realName = fullName.substring(0, fullName.lastIndexOf("_model"));
                                // The new object is not kept, so only what its constructor does
                                // matters here.
                                new CompareFSMToDSI(realName, verdictCSV, libName, "dsm", isRandoop);
                            }
                        }
                    }
                }
            }
        }
        String randoopSumCSV = autoResultDir + "/dsm/summaries/randoop-summary.csv";
        String unitSumCSV = autoResultDir + "/dsm/summaries/unit-test-summary.csv";
        // Writes the header and per-library rows for the randoop libraries; unlike the other
        // miners, no append pass adds a total row.
        writeSummary(randoopSumCSV, randoopLibraries, "dsm", false);
    }

    /**
     * Same walk as the DSM pass, but every subfolder is a library whose name is used directly for
     * the verdict CSV and summary file, and the no-mined-specs summary is seeded and totalled
     * around the walk.
     */
    public static void automatedTestJavert() {
        HashSet<String> libraries = new HashSet<String>();
        File minerDir = new File(autoResultDir + "/javert-fsms/");
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        File sumDir = new File(autoResultDir + "/javert-fsms/summaries/");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }
        File fsmDirPaths= new File(dataDir + "/spec-exploration-master/data/javert-fsms/");
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        try {
            // Seeds the no-mined-specs summary with its header and one all-zero row, replacing any
            // earlier file, before any comparison runs.
            FileWriter noMined = new FileWriter(autoResultDir + "/javert-fsms/summaries/no-mined-specs.summary.csv");
            CSVWriter noMinedWriter = new CSVWriter(noMined);
            String[] summaryColumns = {"unique-pairs", "method-nonexistent", "both-exist"};
            String[] zeroRow = {"0", "0", "0"};
            noMinedWriter.writeNext(summaryColumns);
            noMinedWriter.writeNext(zeroRow);
            noMinedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String libName = null;
        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName + ".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                fsmFileList = dir.listFiles();
                for (File file: fsmFileList) {
                    if (!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            // Strips only the extension, so "pkg.Cls.txt" yields "pkg.Cls".
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            new CompareFSMToDSI(realName, verdictCSV, libName, "javert-fsms");
                        }
                    }
                }
            }
        }
        String javertSumCSV = autoResultDir + "/javert-fsms/summaries/summary.csv";
        // Order matters: the first call truncates and writes per-library rows, the second appends
        // a total row computed from them.
        writeSummary(javertSumCSV, libraries, "javert-fsms", false);
        writeSummary(javertSumCSV, libraries, "javert-fsms", true);
        try {
            ArrayList<String[]> summaryParse = new ArrayList<String[]>();
            int[] totalList = new int[3];
            String[] summaryColumns = {"unique-pairs", "method-nonexistent", "both-exist"};
            // Reads back the no-mined-specs summary, skips the header at index 0 and adds up each
            // of the three columns over all remaining rows.
            CSVReader reader = new CSVReader(new FileReader(autoResultDir + "/javert-fsms/summaries/no-mined-specs.summary.csv"));
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                summaryParse.add(nextLine);
            }
            reader.close();
            for (int i = 1; i < summaryParse.size(); i++) {
                for (int j = 0; j < totalList.length;j++) {
                    // Each cell must parse as an integer; a non-numeric value throws
                    // NumberFormatException, which this catch does not handle.
                    totalList[j] += Integer.valueOf(summaryParse.get(i)[j]);
                }
            }
            // Rewrites the file from scratch, leaving only the header and one row of summed
            // counts.
            FileWriter totalFile = new FileWriter(autoResultDir + "/javert-fsms/summaries/no-mined-specs.summary.csv");
            CSVWriter totalWriter = new CSVWriter(totalFile);
            String[] totalColumn = {String.valueOf(totalList[0]), String.valueOf(totalList[1]), String.valueOf(totalList[2])};
            totalWriter.writeNext(summaryColumns);
            totalWriter.writeNext(totalColumn);
            totalWriter.close();
        } catch (IOException | CsvValidationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same library walk and two summary passes as the Javert method over the
     * bddminer-fsms folder, without the no-mined-specs file.
     */
    public static void automatedTestBDDTwo() {
        HashSet<String> libraries = new HashSet<String>();
        File minerDir = new File(autoResultDir + "/bddminer-fsms/");
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        File sumDir = new File(autoResultDir + "/bddminer-fsms/summaries/");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }
        File fsmDirPaths= new File(dataDir + "/spec-exploration-master/data/bddminer-fsms/");
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;
        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName + ".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                fsmFileList = dir.listFiles();
                for (File file: fsmFileList) {
                    if (!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            new CompareFSMToDSI(realName, verdictCSV, libName, "bddminer-fsms");
                        }
                    }
                }
            }
        }
        String summaryCSV = autoResultDir + "/bddminer-fsms/summaries/summary.csv";
        writeSummary(summaryCSV, libraries, "bddminer-fsms", false);
        writeSummary(summaryCSV, libraries, "bddminer-fsms", true);
    }

    /**
     * Same walk over the three-letter-bddminer-fsms folder, except that the verdict path loses its
     * digits.
     */
    public static void automatedTestBDDThree() {
        HashSet<String> libraries = new HashSet<String>();
        File minerDir = new File(autoResultDir + "/three-letter-bddminer-fsms/");
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        File sumDir = new File(autoResultDir + "/three-letter-bddminer-fsms/summaries/");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }
        File fsmDirPaths= new File(dataDir + "/spec-exploration-master/data/three-letter-bddminer-fsms/");
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;
        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName + ".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                // Folder names may carry digits the verdict files lack; a library folder "lib3"
                // maps to the verdict file "lib.csv". replaceAll acts on the whole path, so
                // dataDir itself must stay free of digits.
                if (verdictCSV.matches(".*[0-9].*")) {
                    verdictCSV = verdictCSV.replaceAll("[0-9]","");
                }
                System.out.println(verdictCSV);
                fsmFileList = dir.listFiles();
                for (File file: fsmFileList) {
                    if (!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            System.out.println(realName);
                            new CompareFSMToDSI(realName, verdictCSV, libName, "three-letter-bddminer-fsms");
                        }
                    }
                }
            }
        }
        String summaryCSV = autoResultDir + "/three-letter-bddminer-fsms/summaries/summary.csv";
        writeSummary(summaryCSV, libraries, "three-letter-bddminer-fsms", false);
        writeSummary(summaryCSV, libraries, "three-letter-bddminer-fsms", true);
    }

    /**
     * Walks the texada folder like the other miners but leaves out any folder whose name contains
     * the results marker, and still writes the two summary passes.
     */
    public static void automatedTestTexada() {
        HashSet<String> libraries = new HashSet<String>();
        File minerDir = new File(autoResultDir + "/texada/");
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        File sumDir = new File(autoResultDir + "/texada/summaries/");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }
        File fsmDirPaths= new File(dataDir + "/spec-exploration-master/data/texada/");
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;
        for (File dir: fsmDirList) {
            // Folders matching the marker are neither compared nor added to the libraries set, so
            // writeSummary never opens a summary file for them.
            if (dir.isDirectory() && !dir.getName().contains("ayh9-texada-results")) {
                libName = dir.getName();
                libraries.add(libName + ".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                // Same digit stripping as the three-letter pass, so the verdict file name has no
                // digits.
                if (verdictCSV.matches(".*[0-9].*")) {
                    verdictCSV = verdictCSV.replaceAll("[0-9]","");
                }
                fsmFileList = dir.listFiles();
                // No library has this name, so the comparison below is skipped
                if (libName.equals("haha this will never work")) {
                    for (File file : fsmFileList) {
                        if (!file.isDirectory()) {
                            String fullName = file.getName();
                            String extension = fullName.substring(fullName.lastIndexOf("."));
                            if (extension.equals(".txt")) {
                                String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                                System.out.println(realName);
                                new CompareFSMToDSI(realName, verdictCSV, libName, "texada");
                            }
                        }
                    }
                }
            }
        }
        String summaryCSV = autoResultDir + "/texada/summaries/summary.csv";
        writeSummary(summaryCSV, libraries, "texada", false);
        writeSummary(summaryCSV, libraries, "texada", true);
    }

    /**
     * With isSummary false, truncates summaryCSV, writes the header and one aggregated row per
     * file in libraries, read from the miner's summaries folder. With isSummary true, appends one
     * "total" row holding the sum of every data row already in summaryCSV.
     */
    public static void writeSummary(String summaryCSV, HashSet<String> libraries, String miner, boolean isSummary) {
        int[] totalList = new int[0];
        String[] summaryColumns = {"project", "edge-pairs", "true-specs", "sometimes-true-specs", "spurious-specs", "no-break-pass (indirect and direct)", "not-mined-specs", "total-specs", "true-or-sometimes-true-specs-only", "specs-with-spurious-edges", "specs-with-NBP", "specs-with-spurious-or-NBP", "specs-with-no-overlap"};
        // The append flag follows isSummary, so the total pass keeps the rows written by the
        // earlier per-library pass.
        try (CSVWriter totalWriter = new CSVWriter(new FileWriter(summaryCSV, isSummary))) {
            if (!isSummary) {
                totalWriter.writeNext(summaryColumns);
            }
            if(isSummary) {
                ArrayList<String[]> summaryParse = new ArrayList<String[]>();
                totalList = new int[12];
                // The same file is read while the appending writer is open; the total row is
                // written only after reading, so it is not counted in its own sum.
                CSVReader reader = new CSVReader(new FileReader(summaryCSV));
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    summaryParse.add(nextLine);
                }
                reader.close();
                for (int i = 1; i < summaryParse.size(); i++) {
                    for (int j = 0; j < totalList.length;j++) {
                        // Column 0 holds the project name, so the twelve counts start at column 1;
                        // every data row needs at least thirteen cells.
                        totalList[j] += Integer.valueOf(summaryParse.get(i)[j + 1]);
                    }
                }
                String[] totalColumn = {"total", String.valueOf(totalList[0]), String.valueOf(totalList[1]), String.valueOf(totalList[2]), String.valueOf(totalList[3]), String.valueOf(totalList[4]), String.valueOf(totalList[5]), String.valueOf(totalList[6]), String.valueOf(totalList[7]), String.valueOf(totalList[8]), String.valueOf(totalList[9]), String.valueOf(totalList[10]), String.valueOf(totalList[11])};
                totalWriter.writeNext(totalColumn);
            } else {
                for (String lib: libraries) {
                    ArrayList<String[]> summaryParse = new ArrayList<String[]>();
                    String libSumCSV = autoResultDir + "/" + miner + "/summaries/" + lib;
                    totalList = new int[12];
                    // Each per-library file has a header, then one row per spec whose columns 1 to
                    // 6 hold edge pairs, true, sometimes-true, spurious, no-break-pass and
                    // not-mined counts.
                    CSVReader reader = new CSVReader(new FileReader(libSumCSV));
                    String[] nextLine;
                    while ((nextLine = reader.readNext()) != null) {
                        summaryParse.add(nextLine);
                    }
                    reader.close();
                    // Slot 6 counts specs as data rows, excluding the header.
                    totalList[6] = summaryParse.size() - 1;
                    int edgeNums = 0;
                    boolean spurOrNBP = false, trueOrSometimes = false;
                    int temp;
                    for (int i = 1; i < summaryParse.size(); i++) {
                        // Columns are visited in order because case 5 reads the flags and edge
                        // count set by cases 0 to 4 of the same row.
                        for (int j = 0; j < 6; j++) {
                            temp = Integer.valueOf(summaryParse.get(i)[j + 1]);
                            totalList[j] += temp;
                            switch (j) {
                                case 0:
                                    edgeNums = temp;
                                    break;
                                case 1:
                                    if (temp > 0) {
                                        trueOrSometimes = true;
                                    }
                                    break;
                                case 2:
                                    if (temp > 0) {
                                        trueOrSometimes = true;
                                    }
                                    break;
                                case 3:
                                    if (temp > 0) {
                                        // Slot 7 counts specs with at least one spurious edge.
                                        totalList[7]++;
                                        spurOrNBP = true;
                                    }
                                    break;
                                case 4:
                                    if (temp > 0) {
                                        // Slot 8 counts specs with at least one no-break-pass
                                        // edge.
                                        totalList[8]++;
                                        spurOrNBP = true;
                                    }
                                    break;
                                case 5:
                                    if (spurOrNBP) {
                                        // Slot 9 counts specs with either kind; a row with 1
                                        // spurious and 2 no-break-pass counts once here but adds
                                        // to both slots 7 and 8.
                                        totalList[9]++;
                                    }
                                    if (!spurOrNBP && trueOrSometimes) {
                                        // Slot 11 counts specs with some true or sometimes-true
                                        // edges and no spurious or no-break-pass edges.
                                        totalList[11]++;
                                    }
                                    // Slot 10 counts specs whose not-mined count equals their
                                    // edge-pair count; for edge pairs 4 and not-mined 4 it
                                    // increments, for 4 and 1 it does not.
                                    if (edgeNums == temp) {
                                        totalList[10]++;
                                    }
                                    break;
                            }
                        }
                        // Reset before the next row so one spec's flags cannot leak into the next
                        // spec's counts.
                        trueOrSometimes = false;
                        spurOrNBP = false;
                    }
                    // The library name loses its ".summary.csv" suffix, and the slots are written
                    // in the order 0 to 6, then 11, 7, 8, 9 and 10 to line up with the header.
                    String[] totalColumn = {lib.substring(0, lib.indexOf(".summary.csv")), String.valueOf(totalList[0]), String.valueOf(totalList[1]), String.valueOf(totalList[2]), String.valueOf(totalList[3]), String.valueOf(totalList[4]), String.valueOf(totalList[5]), String.valueOf(totalList[6]), String.valueOf(totalList[11]), String.valueOf(totalList[7]), String.valueOf(totalList[8]), String.valueOf(totalList[9]), String.valueOf(totalList[10])};
                    totalWriter.writeNext(totalColumn);
                }
            }
        } catch (IOException | CsvValidationException e) {
            e.printStackTrace();
        }
    }
}
