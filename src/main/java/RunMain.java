/*
 * Runs one chosen miner's results through an edge analysis, library by library, and writes a
 * summary CSV for the miner. It walks the miner's per-library folders of model text files under
 * the data directory. For each model it builds an AnalyzeEdges with the library's verdict CSV.
 * main stores the data path and miner name in static fields that every automatedTest method and
 * writeSummary read, so those fields must be set first. Each automatedTest method creates its
 * output and summaries folders and analyses every model. It then calls writeSummary twice: first
 * to write one row per library, then to append a total row computed from those rows.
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

public class RunMain {
    /**
     * Root of the input data, taken from the first argument; both the model folders and the
     * verdict CSVs are located beneath it.
     */
    public static String dataDir;
    /**
     * Set by main to dataDir plus /automated-results; writeSummary builds per-library summary
     * paths from it, so it must be set before any summary is written.
     */
    public static String autoResultDir;
    /**
     * Miner name from the second argument; most runs use it as the folder name for input and
     * output, but the javert run uses the fixed name javert-fsms instead.
     */
    public static String miner;
    /**
     * Set only by the Texada run, to the current library folder name with every digit removed.
     */
    public static String project;

    /*
    * inputs: data/path | miner-name
    * miners: dsm | javert | bddtwo | bddthree | texada | dice
    * */
    public static void main(String[] args) throws Exception {

        // read input arguments
        if (args.length != 2) {
            // Exactly two arguments are required; any other count throws before any folder is
            // created.
            throw new IllegalArgumentException("Arguments: data/path | miner-name");
        }
        dataDir = args[0];
        miner = args[1];

        // create output folders in data directory
        autoResultDir = dataDir + "/automated-results";
        // The results folder is created even when the miner name turns out to be unknown, and
        // mkdirs also creates missing parent folders.
        File resultDir = new File(autoResultDir);
        if (!resultDir.exists()) {
            resultDir.mkdirs();
        }

        // run through miners
        if (args[1].equals("dsm")) {
            automatedTestDSM();
        } else if (args[1].equals("javert")) {
            automatedTestJavert();
        } else if (args[1].equals("bddtwo")) {
            automatedTestBDDTwo();
        } else if (args[1].equals("bddthree")) {
            automatedTestBDDThree();
        } else if (args[1].equals("texada")) {
            automatedTestTexada();
        } else if (args[1].equals("dice")) {
            automatedTestDICE();
        } else {
            System.out.println("Miner not found");
        }

    }

    /**
     * Compares two fixed factory classes of one library against that library's verdict CSV through
     * a hard-coded absolute path, so it only works where that layout exists; main never calls it.
     */
    public static void manualTest() {
        String defaultFileItemFactory = "org.apache.commons.fileupload2.DefaultFileItemFactory";
        String diskFileItemFactory = "org.apache.commons.fileupload2.disk.DiskFileItemFactory";
        String dsiVerdict = "C:/Users/User/Documents/RuntimeVerification/data/spec-exploration-master/data/dsi-spec-verdicts/commons-fileupload.csv";

        new CompareFSMToDSI(defaultFileItemFactory, dsiVerdict, "commons-fileupload", "dsm", true).checkResults();
        new CompareFSMToDSI(diskFileItemFactory, dsiVerdict, "commons-fileupload", "dsm", true).checkResults();
    }

    /**
     * Subfolders are split by name into randoop-generated and unit-test libraries, and each kind
     * gets its own set of summary names and its own summary CSV.
     */
    public static void automatedTestDSM() {
        HashSet<String> randoopLibraries = new HashSet<>();
        HashSet<String> unitLibraries = new HashSet<>();

        // Create output folders, create summary folder
        File dsmDir = new File(autoResultDir+"/"+miner);
        if(!dsmDir.exists()) {
            dsmDir.mkdirs();
        }
        File sumDir = new File(autoResultDir+"/"+miner+"/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        // get file where miner fsm live
        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/" + miner);
        // listFiles returns null when the folder does not exist, so the loop below requires the
        // miner's input folder to be present.
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;
        // libName, verdictCSV and isRandoop carry over between iterations, but each is reassigned
        // before use for every folder that gets analysed.
        boolean isRandoop = false;

        // go through folders (library fsms)
        for (File dir: fsmDirList) {
            // if folder is a directory
            if (dir.isDirectory()) {
                String fullName = dir.getName();

                // check if it's a randoop or unit library
                if (fullName.indexOf("-only-randoop") != -1) {
                    isRandoop = true;
                    libName = fullName.substring(0, fullName.indexOf("-only-randoop"));
                    randoopLibraries.add(libName+"-only-randoop.summary.csv");
                    verdictCSV = verdictPath + libName + ".csv";
                    fsmFileList = dir.listFiles();
                } else if (fullName.indexOf("-unit-tests") != -1) {
                    isRandoop = false;
                    libName = fullName.substring(0, fullName.indexOf("-unit-tests"));
                    unitLibraries.add(libName+"-unit-tests.summary.csv");
                    verdictCSV = verdictPath + libName + ".csv";
                    fsmFileList = dir.listFiles();
                } else {
                    // Folders carrying neither marker are skipped entirely and add nothing to
                    // either summary.
                    continue;
                }

                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        fullName = file.getName();
                        // The extension is taken from the last dot; a file name with no dot makes
                        // lastIndexOf return -1 and substring throw, so every plain file in these
                        // folders needs an extension.
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            // Keeps the part before the last _model, so Foo_model.txt gives Foo;
                            // every .txt name here must contain _model or substring throws.
                            String realName = fullName.substring(0, fullName.lastIndexOf("_model"));

                            // The new object is not kept, so all of its work happens inside the
                            // constructor.
                            new AnalyzeEdges(realName, verdictCSV, libName, miner, autoResultDir, isRandoop, dataDir + "/spec-exploration-master/data/" + miner);
                        }
                    }
                }
            }
        }
        // create summary files of each library
        String randoopSumCSV = autoResultDir + "/" + miner + "/summaries/randoop-summary.csv";
        String unitSumCSV = autoResultDir + "/" + miner + "/summaries/unit-test-summary.csv";

        // The order matters: the false call rewrites the file with a header and library rows, and
        // the true call then appends a total computed from those rows.
        writeSummary(randoopSumCSV, randoopLibraries, miner, false);
        writeSummary(unitSumCSV, unitLibraries, miner, false);

        writeSummary(randoopSumCSV, randoopLibraries, miner, true);
        writeSummary(unitSumCSV, unitLibraries, miner, true);
    }

    /**
     * Uses the fixed folder name javert-fsms for both input and output rather than the miner
     * field, and calls the AnalyzeEdges constructor that takes no randoop flag.
     */
    public static void automatedTestJavert() {
        HashSet<String> libraries = new HashSet<>();
        //make javert folder
        File minerDir = new File(autoResultDir+"/javert-fsms");
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        //make summary folder
        File sumDir = new File(autoResultDir+"/javert-fsms/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/javert-fsms");
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;

        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                // Each subfolder is treated as one library, and its name is used directly for both
                // the summary name and the verdict file.
                libName = dir.getName();
                libraries.add(libName+".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                fsmFileList = dir.listFiles();

                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            // Strips the extension found above, so Foo.txt gives Foo.
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            new AnalyzeEdges(realName, verdictCSV, libName, "javert-fsms", autoResultDir, dataDir + "/spec-exploration-master/data/javert-fsms");
                        }
                    }
                }
            }
        }

        // create summary files of each library
        String javertSumCSV = autoResultDir + "/javert-fsms/summaries/summary.csv";
        // The miner argument here is javert-fsms, so writeSummary looks in the same summaries
        // folder that was created above.
        writeSummary(javertSumCSV, libraries, "javert-fsms", false);
        writeSummary(javertSumCSV, libraries, "javert-fsms", true);
    }

    /**
     * Every subfolder of the miner's input folder is treated as one library whose verdict CSV
     * shares its name.
     */
    public static void automatedTestBDDTwo() {
        HashSet<String> libraries = new HashSet<>();

        //make output folder
        File minerDir = new File(autoResultDir+"/"+miner);
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        //make summary folder
        File sumDir = new File(autoResultDir+"/"+miner+"/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/" + miner);
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;

        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName+".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";
                fsmFileList = dir.listFiles();

                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            new AnalyzeEdges(realName, verdictCSV, libName, miner, autoResultDir, dataDir + "/spec-exploration-master/data/" + miner);
                        }
                    }
                }
            }
        }

        // create summary files of each library
        String summaryCSV = autoResultDir + "/" + miner + "/summaries/summary.csv";

        writeSummary(summaryCSV, libraries, miner, false);
        writeSummary(summaryCSV, libraries, miner, true);
    }

    /**
     * Same flow as the two-state run, with the input path and each model name printed as progress.
     */
    public static void automatedTestBDDThree() {
        HashSet<String> libraries = new HashSet<>();

        //make output folder
        File minerDir = new File(autoResultDir+"/"+miner);
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        //make summary folder
        File sumDir = new File(autoResultDir+"/"+miner+"/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/" + miner);
        System.out.println(fsmDirPaths.getAbsolutePath());
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;

        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName+".summary.csv");
                verdictCSV = verdictPath + libName + ".csv";

                fsmFileList = dir.listFiles();

                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            System.out.println(realName);
                            new AnalyzeEdges(realName, verdictCSV, libName, miner, autoResultDir, dataDir + "/spec-exploration-master/data/" + miner);
                        }
                    }
                }
            }
        }

        // create summary files of each library
        String summaryCSV = autoResultDir + "/" + miner + "/summaries/summary.csv";

        writeSummary(summaryCSV, libraries, miner, false);
        writeSummary(summaryCSV, libraries, miner, true);

    }

    /**
     * Like the other runs, except that the verdict file name is the library folder name with its
     * digits removed.
     */
    public static void automatedTestTexada() {
        HashSet<String> libraries = new HashSet<>();
        //make output folder
        File minerDir = new File(autoResultDir+"/"+miner);
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        //make summary folder
        File sumDir = new File(autoResultDir+"/"+miner+"/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/" + miner);
        System.out.println(fsmDirPaths.getAbsolutePath());
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;

        for (File dir: fsmDirList) {
            System.out.println(dir.getName());
            if (dir.isDirectory() ) {
                libName = dir.getName();
                libraries.add(libName+".summary.csv");

                // All digits are removed wherever they appear, so jsoup1 becomes jsoup and
                // numbered folders of one project share a single verdict file.
                project = libName.replaceAll("[0-9]", "");
                verdictCSV = verdictPath + project + ".csv";

                fsmFileList = dir.listFiles();
                System.out.println(libName);
                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            // The carriage return sends the cursor back to the start of the line,
                            // so each model name overwrites the previous one on the console.
                            System.out.print(realName+"\r");
                            new AnalyzeEdges(realName, verdictCSV, libName, miner, autoResultDir, dataDir + "/spec-exploration-master/data/" + miner);
                        }
                    }
                }
            }
        }

        // create summary files of each library
        String summaryCSV = autoResultDir + "/" + miner + "/summaries/summary.csv";

        writeSummary(summaryCSV, libraries, miner, false);
        writeSummary(summaryCSV, libraries, miner, true);

    }

    /**
     * Same flow as the Texada run, with the verdict name derived locally rather than through the
     * project field.
     */
    public static void automatedTestDICE() {
        HashSet<String> libraries = new HashSet<>();
        //make output folder
        File minerDir = new File(autoResultDir+"/"+miner);
        if(!minerDir.exists()) {
            minerDir.mkdirs();
        }
        //make summary folder
        File sumDir = new File(autoResultDir+"/"+miner+"/summaries");
        if(!sumDir.exists()) {
            sumDir.mkdirs();
        }

        File fsmDirPaths = new File(dataDir + "/spec-exploration-master/data/" + miner);
        System.out.println(fsmDirPaths.getAbsolutePath());
        File[] fsmDirList = fsmDirPaths.listFiles();
        File[] fsmFileList = new File[0];
        String verdictPath = dataDir + "/spec-exploration-master/data/dsi-spec-verdicts/";
        String verdictCSV = null;
        String libName = null;

        for (File dir: fsmDirList) {
            if (dir.isDirectory()) {
                libName = dir.getName();
                libraries.add(libName+".summary.csv");

                // verdict file name is the library name without digits
                String verdictName = libName;
                // For example guava2 becomes guava; a name without digits is used unchanged.
                if(verdictName.matches(".*[0-9].*")) {
                    verdictName = verdictName.replaceAll("[0-9]", "");
                }
                verdictCSV = verdictPath + verdictName + ".csv";

                fsmFileList = dir.listFiles();

                for (File file:fsmFileList) {
                    if(!file.isDirectory()) {
                        String fullName = file.getName();
                        String extension = fullName.substring(fullName.lastIndexOf("."));
                        if (extension.equals(".txt")) {
                            String realName = fullName.substring(0, fullName.lastIndexOf(extension));
                            System.out.print(realName+"\r");
                            new AnalyzeEdges(realName, verdictCSV, libName, miner, autoResultDir, dataDir + "/spec-exploration-master/data/" + miner);
                        }
                    }
                }
            }
        }

        // create summary files of each library
        String summaryCSV = autoResultDir + "/" + miner + "/summaries/summary.csv";

        writeSummary(summaryCSV, libraries, miner, false);
        writeSummary(summaryCSV, libraries, miner, true);

    }
    /**
     * With isSummary false, it rewrites summaryCSV with a header and one row per library, each
     * condensed from that library's own summary CSV. With isSummary true, it appends one total row
     * that sums every data row already in the file.
     */
    public static void writeSummary(String summaryCSV, HashSet<String> libraries, String miner, boolean isSummary) {
        int[] totalList = {};
        String[] summaryColumns = {"project", "edge-pairs", "true-specs", "sometimes-true-specs", "spurious-specs"
                , "no-break-pass (indirect and direct)", "not-mined-specs", "total-specs", "true-or-sometimes-true-specs-only"
                , "specs-with-spurious-edges", "specs-with-NBP", "specs-with-spurious-or-NBP", "specs-with-no-overlap"};

        // The FileWriter's second argument is its append flag: false truncates the file, true
        // keeps the existing content and writes after it.
        try (CSVWriter totalWriter = new CSVWriter(new FileWriter(summaryCSV, isSummary))) {

            if (!isSummary) {
                // The header is written only when the file is rewritten; the totals call appends
                // below the existing header.
                totalWriter.writeNext(summaryColumns);
            }

            if (isSummary) {
                ArrayList<String[]> summaryParse = new ArrayList<>();
                totalList = new int[12];

                // Reads the very file the writer holds open in append mode; this call has written
                // nothing yet, so the reader sees exactly the header and library rows left by the
                // earlier call.
                CSVReader reader = new CSVReader(new FileReader(summaryCSV));
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    summaryParse.add(nextLine);
                }
                reader.close();

                // Starting at 1 skips the header. File column j+1 is summed into slot j, so totals
                // follow the file's column order; with only a header present, every total is zero.
                for(int i = 1; i<summaryParse.size(); i++) {
                    for(int j = 0; j<totalList.length; j++) {
                        // A non-integer cell makes Integer.valueOf throw NumberFormatException,
                        // which the catch below does not handle, so it propagates to the caller.
                        totalList[j] += Integer.valueOf(summaryParse.get(i)[j+1]);
                    }
                }

                // write the total line over all libraries
                String[] totalColumn = {"total", String.valueOf(totalList[0]), String.valueOf(totalList[1]), String.valueOf(totalList[2]), String.valueOf(totalList[3]),
                        String.valueOf(totalList[4]), String.valueOf(totalList[5]), String.valueOf(totalList[6]), String.valueOf(totalList[7]),
                        String.valueOf(totalList[8]), String.valueOf(totalList[9]), String.valueOf(totalList[10]), String.valueOf(totalList[11])};
                totalWriter.writeNext(totalColumn);
            } else {
                // HashSet iteration order is unspecified, so the order of library rows can differ
                // from run to run.
                for(String lib: libraries) {
                    ArrayList<String[]> summaryParse = new ArrayList<>();
                    // The path combines the static autoResultDir with the miner parameter, so a
                    // summary file named after each collected library must already exist in that
                    // summaries folder.
                    String libSumCSV = autoResultDir + "/" + miner + "/summaries/" + lib;
                    totalList = new int[12];

                    CSVReader reader = new CSVReader(new FileReader(libSumCSV));
                    String[] nextLine;
                    while ((nextLine = reader.readNext()) != null) {
                        summaryParse.add(nextLine);
                    }
                    reader.close();
                    // Each data row of a library summary is one spec, so the spec count is the row
                    // count minus the header.
                    totalList[6] = summaryParse.size()-1; // subtract one for the title column

                    int edgeNums = 0;
                    boolean spurOrNBP = false, trueOrSometimes = false;
                    // Slots 0 to 5 hold column sums, 6 the spec count, 7 specs with spurious
                    // edges, 8 specs with no-break-pass, 9 either of those, 10 specs whose unmined
                    // count equals their edge count, and 11 specs that are only true or sometimes
                    // true.
                    for(int i = 1; i<summaryParse.size(); i++) {
                        // Columns 1 to 6 of a row are, in order, edge pairs, true, sometimes-true,
                        // spurious, no-break-pass and not-mined counts.
                        for (int j = 0; j<6; j++) { //6 number of variables
                            int temp = Integer.valueOf(summaryParse.get(i)[j+1]);
                            totalList[j] += temp;
                            // The cases rely on j increasing, so case 5 sees the edge count and
                            // the flags set earlier from the same row.
                            switch (j) {
                                case 0:
                                    edgeNums = temp;
                                    break;
                                case 1: // true fsm
                                    if (temp > 0) trueOrSometimes = true;
                                    break;
                                case 2:
                                    if (temp > 0) trueOrSometimes = true;
                                    break;
                                case 3: // spurious edges
                                    if (temp > 0) {
                                        totalList[7]++;
                                        spurOrNBP = true;
                                    }
                                    break;
                                case 4: // no break / pass
                                    if (temp > 0) {
                                        totalList[8]++;
                                        spurOrNBP = true;
                                    }
                                    break;
                                // Example row Foo,4,1,0,2,0,1: true 1 sets trueOrSometimes,
                                // spurious 2 increments slot 7 and sets spurOrNBP, then slot 9 is
                                // incremented, slot 11 is not, and slot 10 is not because 4
                                // differs from 1.
                                case 5:
                                    if (spurOrNBP) totalList[9]++;
                                    if (!spurOrNBP && trueOrSometimes) totalList[11]++;
                                    // Counts specs where every edge pair is unmined; a row
                                    // Bar,3,0,0,0,0,3 increments slot 10.
                                    if (edgeNums == temp) totalList[10]++;
                                    break;
                            }
                        }
                        // Both flags are reset so that one spec's results never count toward the
                        // next spec.
                        trueOrSometimes = false;
                        spurOrNBP = false;
                    }

                    // write each library summary line and add to total summary
                    String[] totalColumn = {lib.substring(0,lib.indexOf(".summary.csv")), String.valueOf(totalList[0]), String.valueOf(totalList[1]), String.valueOf(totalList[2]), String.valueOf(totalList[3]),
                            String.valueOf(totalList[4]), String.valueOf(totalList[5]), String.valueOf(totalList[6]), String.valueOf(totalList[11]),
                            String.valueOf(totalList[7]), String.valueOf(totalList[8]), String.valueOf(totalList[9]), String.valueOf(totalList[10])};
                    totalWriter.writeNext(totalColumn);
                }
            }
        } catch (IOException | CsvValidationException e) {
            // An IOException, such as a missing library summary file, ends the whole call. Rows
            // written before it stay in the file, because the try-with-resources closes the
            // writer, and the remaining libraries are skipped.
            e.printStackTrace();
        }
    }
}
