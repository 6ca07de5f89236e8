/*
 * Reads a state-machine model of one class from a text file, pairs every transition with each
 * transition leaving the state it enters, and labels each pair with a verdict from a CSV of mined
 * method-pair specifications. Each constructor runs the same fixed sequence: getFSMEdges fills
 * transitionList, getEdgePairs builds edgePairs from it, importCSV loads dsiVerdicts, and then one
 * createCSV method matches pairs against verdicts. That method writes the matched rows to a
 * per-class CSV and appends one row of verdict counts to a shared summary CSV. The createCSV
 * methods differ only in how they compare method names.
 */
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvValidationException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AnalyzeEdges {
    /**
     * Names the per-class output file, and the DSM and DICE matchers also require it to appear as
     * the class part of a method name.
     */
    String className;
    String fullName;
    /**
     * Path of the verdict CSV; the matchers read its first two columns as method names and its
     * third as the verdict, so every row needs at least three cells.
     */
    String dsiCSV;
    String library;
    String miner;
    String resultPath;
    String fsmPath;
    /**
     * Set only by the first constructor and left false by the second; getFSMEdges reads it only
     * when miner is exactly "dsm".
     */
    boolean isRandoop;
    ArrayList<Pair> edgePairs;
    /**
     * Starts empty and is replaced with an array sized by the transition count read from the model
     * file.
     */
    Edge[] transitionList;
    ArrayList<String[]> dsiVerdicts;
    ArrayList<String[]> manualResults;
    ArrayList<String[]> autoResults;
    File resultDir;
    File resultCSV;
    /**
     * Opened as a CSV path by checkResults; both constructors set it to "not-relevant".
     */
    String manualResultCSV;
    File summaryCSV;
    /**
     * Slots 0 to 4 count true-spec, sometimes-true-spec, spurious-spec, any verdict containing
     * no-break-pass, and pairs with no matching verdict, in that order.
     */
    int[] verdictCount;

    // the constructor for randoop only or unit tests only

    public AnalyzeEdges(String name, String dsi, String lib, String mine, String autoPath, boolean randoop, String fsmDir) {
        className = name;
        dsiCSV = dsi;
        library = lib;
        miner = mine;
        fsmPath = fsmDir;
        isRandoop = randoop;
        // The suffix keeps Randoop-only and unit-test runs apart, e.g. autoPath "out", miner
        // "dsm", library "lib" gives out/dsm/lib-only-randoop and
        // out/dsm/summaries/lib-only-randoop.summary.csv; only the result directory is created
        // here, not summaries.
        if(isRandoop){
            resultPath = autoPath+"/"+miner+"/"+library+"-only-randoop";
            summaryCSV = new File(autoPath+"/"+miner+"/summaries/"+library+"-only-randoop.summary.csv");
        }
        else{
            resultPath = autoPath+"/"+miner+"/"+library+"-unit-tests";
            summaryCSV = new File(autoPath+"/"+miner+"/summaries/"+library+"-unit-tests.summary.csv");
        }
        edgePairs = new ArrayList<Pair>();
        transitionList = new Edge[0];
        dsiVerdicts = new ArrayList<String[]>();
        autoResults = new ArrayList<String[]>();
        manualResults = new ArrayList<String[]>();
        resultDir = new File(resultPath);
        // mkdirs also creates missing parent folders, so resultCSV can be opened later.
        if(!resultDir.exists()) {
            resultDir.mkdirs();
        }
        resultCSV = new File(resultPath+"/"+className+".csv");
        verdictCount = new int[5];
        manualResultCSV = "not-relevant";
        // Order matters: pairs need the edges, and matching needs both pairs and verdicts; this
        // constructor always uses the class-prefixed DSM matching, whatever the miner.
        getFSMEdges();
        getEdgePairs();
        importCSV();
        createCSVDSM();
    }

    // the constructor for all (combine of randoop and unit tests); picks the matching strategy by miner

    public AnalyzeEdges(String name, String dsi, String lib, String mine, String autoPath, String fsmDir) {
        className = name;
        dsiCSV = dsi;
        library = lib;
        miner = mine;

        // Same layout as the first constructor but without a test-source suffix.
        resultPath = autoPath+"/"+miner+"/"+library;
        summaryCSV = new File(autoPath+"/"+miner+"/summaries/"+library+".summary.csv");

        fsmPath = fsmDir;
        edgePairs = new ArrayList<Pair>();
        transitionList = new Edge[0];
        dsiVerdicts = new ArrayList<String[]>();
        autoResults = new ArrayList<String[]>();
        manualResults = new ArrayList<String[]>();
        resultDir = new File(resultPath);
        if(!resultDir.exists()) {
            resultDir.mkdirs();
        }
        resultCSV = new File(resultPath+"/"+className+".csv");
        verdictCount = new int[5];
        manualResultCSV = "not-relevant";
        getFSMEdges();
        getEdgePairs();
        importCSV();
        // Tests run in order, so a miner containing both "javert" and "dice" takes the Javert
        // path; if none match, no result or summary CSV is written. isRandoop stays false here, so
        // a miner named exactly "dsm" reads the unit-tests model path.
        if (miner.contains("javert")) {
            createCSVJavert();
        }
        else if (miner.contains("bdd") || miner.contains("texada")) {
            createCSVBDD();
        }
        else if (miner.contains("dice")) {
            createCSVDICE();
        }
    }

    /**
     * Model format: a count N followed by N lines that are skipped, a count M followed by M
     * skipped lines, the number of transitions, then one "start end name" line per transition. For
     * lines "2","a","b","1","c","3" followed by three transition lines, the first count skips two
     * lines, the second skips one, and transitionList gets size 3.
     */
    public void getFSMEdges(){
        //import the fsm file
        BufferedReader reader = null;
        try {
            if(miner.equals("dsm")){
                if(isRandoop)
                    reader = new BufferedReader(new FileReader(fsmPath+"/"+library+"-only-randoop/"+className+"_model.txt"));
                else
                    reader = new BufferedReader(new FileReader(fsmPath+"/"+library+"-unit-tests/"+className+"_model.txt"));
            }
            else{
                reader = new BufferedReader(new FileReader(fsmPath+"/"+library+"/"+className+".txt"));
            }
            String line;
            // Counts the header sections still ahead: 3 and 2 mean a skip count is next, 1 means
            // the transition count, and 0 means transition lines.
            int skipToTransitions = 3;
            int skipLines = 0;
            int transitionIndex = 0;
            String[] parseTrans;
            while ((line = reader.readLine()) != null) {
                // skipLines above zero means the current line lies inside a skipped section and is
                // only counted down.
                if (skipLines == 0) {
                    if (skipToTransitions == 1){
                        //read the number of transitions
                        transitionList = new Edge[Integer.parseInt(line)];
                        skipToTransitions--;
                    }
                    else if(skipToTransitions == 0){
                        //got to the transitions list, read them
                        //parse
                        parseTrans = line.split("\\s+");
                        // Lines split on runs of whitespace; any line that does not split into
                        // exactly three tokens keeps its two states and is named "error", and a
                        // line with fewer than two tokens throws.
                        if(parseTrans.length==3)
                        {
                            transitionList[transitionIndex] = new Edge(parseTrans[0],parseTrans[1],parseTrans[2]);
                        }
                        else
                        {
                            transitionList[transitionIndex] = new Edge(parseTrans[0],parseTrans[1],"error");
                        }
                        // The file must not hold more transition lines than its declared count, or
                        // the next store runs past the array.
                        transitionIndex++;
                    }
                    else{
                        skipLines = Integer.parseInt(line);
                        skipToTransitions--;
                    }
                } else {
                    skipLines--;
                }
            }
            reader.close();
        }
        catch (IOException e) {
            // A missing model file or read error becomes unchecked and aborts the constructor
            // before any CSV is written.
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks every ordered pair (i, j), including an edge paired with itself, so the work grows
     * with the square of the edge count. Edges s0->s1 "open" and s1->s1 "read" give (open, read)
     * and (read, read), since a self-loop starts where it ends.
     */
    public void getEdgePairs(){
        for (int i=0;i<transitionList.length;i++){
            Edge edge1 = transitionList[i];
            for (int j=0;j<transitionList.length;j++){
                Edge edge2 = transitionList[j];
                // Every slot must hold an edge; if the file lists fewer transitions than its
                // count, the empty slots fail here.
                if (edge1.endNode.equals(edge2.startNode)){
                    edgePairs.add(new Pair(edge1,edge2));
                }
            }
        }
    }

    /**
     * Keeps every row, header included; a header row only matters if its first cells happen to
     * equal a method name.
     */
    public void importCSV(){
        //import the dsi file
        try {
            CSVReader reader = new CSVReader(new FileReader(dsiCSV));
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                dsiVerdicts.add(nextLine);
            }
            reader.close();
        }
        catch (IOException | CsvValidationException e) {
            throw new RuntimeException(e);
        }
    }

    public void createCSVDSM(){
        try {
            // Opened in append mode so each class adds one row to the shared summary; the
            // per-class file below is overwritten instead.
            FileWriter summaryFile = new FileWriter(summaryCSV, true);
            CSVWriter summaryWriter = new CSVWriter(summaryFile);
            String[] summaryColumns = {"class-name","edge-pairs","true-specs","sometimes-true-specs","spurious-specs","no-break-pass (indirect and direct)","not-mined-specs"};
            FileWriter outputfile = new FileWriter(resultCSV);
            CSVWriter writer = new CSVWriter(outputfile);
            String[] columnNames = {"edge-pairs","method-a","method-b","verdict"};
            // FileWriter has already created the summary file if it was missing, so length 0 means
            // new or empty, and the header is written only once per summary.
            if(summaryCSV.length() == 0){
                summaryWriter.writeNext(summaryColumns);
            }
            boolean specFound = false;
            String verdict;
            for (int i = 0;i<edgePairs.size();i++){
                Pair tempPair = edgePairs.get(i);
                // A pair can match several verdict rows; each adds its own output row and count,
                // so the edge-pairs total counts rows rather than distinct pairs.
                for (int j = 0;j<dsiVerdicts.size();j++){
                    String[] tempVerdict = dsiVerdicts.get(j);
                    // comparing two strings
                    if ((className+"."+tempPair.edge1.edgeName).equals(tempVerdict[0]) && (className+"."+tempPair.edge2.edgeName).equals(tempVerdict[1])){
                        specFound = true;
                        String[] newLine = new String[4];
                        newLine[0] = tempPair.toString();
                        newLine[1] = tempPair.edge1.edgeName;
                        newLine[2] = tempPair.edge2.edgeName;
                        newLine[3] = tempVerdict[2];
                        verdict = tempVerdict[2];
                        // A verdict outside these four adds a row but raises no counter, so it is
                        // missing from every summary column, including the total.
                        if(verdict.equals("true-spec")) verdictCount[0]++;
                        else if(verdict.equals("sometimes-true-spec")) verdictCount[1]++;
                        else if(verdict.equals("spurious-spec")) verdictCount[2]++;
                        else if(verdict.indexOf("no-break-pass") != -1) verdictCount[3]++;
                        autoResults.add(newLine);
                    }
                }
                // Pairs with no matching row still appear, marked no-mined-spec, so every pair
                // yields at least one output row.
                if(!specFound){
                    String[] newLine = new String[4];
                    newLine[0] = tempPair.toString();
                    newLine[1] = tempPair.edge1.edgeName;
                    newLine[2] = tempPair.edge2.edgeName;
                    newLine[3] = "no-mined-spec";
                    verdictCount[4]++;
                    autoResults.add(newLine);
                }
                // Reset here so one pair's match does not mark the next pair as found.
                specFound = false;
            }
            String[] summary = new String[7];
            summary[0] = className;
            // The total is the sum of the five counters, e.g. 2 true, 1 spurious and 4 unmatched
            // give 7.
            summary[1] = String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3] + verdictCount[4]);
            summary[2] = String.valueOf(verdictCount[0]);
            summary[3] = String.valueOf(verdictCount[1]);
            summary[4] = String.valueOf(verdictCount[2]);
            summary[5] = String.valueOf(verdictCount[3]);
            summary[6] = String.valueOf(verdictCount[4]);
            // Closing the writers flushes them; the summary row is appended only after the
            // per-class file is complete.
            writer.writeNext(columnNames);
            writer.writeAll(autoResults);
            writer.close();
            summaryWriter.writeNext(summary);
            summaryWriter.close();
        }
        catch (IOException e) {
            // IO errors are printed, not rethrown, so construction completes and a failed class
            // may leave no summary row.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as createCSVDSM, but verdict cells must equal the bare edge names with no class
     * prefix.
     */
    public void createCSVJavert(){
        try {
            FileWriter summaryFile = new FileWriter(summaryCSV, true);
            CSVWriter summaryWriter = new CSVWriter(summaryFile);
            String[] summaryColumns = {"class-name","edge-pairs","true-specs","sometimes-true-specs","spurious-specs","no-break-pass (indirect and direct)","not-mined-specs"};
            FileWriter outputfile = new FileWriter(resultCSV);
            CSVWriter writer = new CSVWriter(outputfile);
            String[] columnNames = {"edge-pairs","method-a","method-b","verdict"};
            if(summaryCSV.length() == 0){
                summaryWriter.writeNext(summaryColumns);
            }
            boolean specFound = false;
            String verdict;
            for (int i = 0;i<edgePairs.size();i++){
                Pair tempPair = edgePairs.get(i);
                for (int j = 0;j<dsiVerdicts.size();j++){
                    String[] tempVerdict = dsiVerdicts.get(j);
                    // Exact match on bare names, e.g. edge "push" matches only a cell reading
                    // "push".
                    if (tempPair.edge1.edgeName.equals(tempVerdict[0]) && tempPair.edge2.edgeName.equals(tempVerdict[1])){
                        specFound = true;
                        String[] newLine = new String[4];
                        newLine[0] = tempPair.toString();
                        newLine[1] = tempPair.edge1.edgeName;
                        newLine[2] = tempPair.edge2.edgeName;
                        newLine[3] = tempVerdict[2];
                        verdict = tempVerdict[2];
                        if(verdict.equals("true-spec")) verdictCount[0]++;
                        else if(verdict.equals("sometimes-true-spec")) verdictCount[1]++;
                        else if(verdict.equals("spurious-spec")) verdictCount[2]++;
                        else if(verdict.indexOf("no-break-pass") != -1) verdictCount[3]++;
                        autoResults.add(newLine);
                    }
                }
                if(!specFound){
                    String[] newLine = new String[4];
                    newLine[0] = tempPair.toString();
                    newLine[1] = tempPair.edge1.edgeName;
                    newLine[2] = tempPair.edge2.edgeName;
                    newLine[3] = "no-mined-spec";
                    verdictCount[4]++;
                    autoResults.add(newLine);
                }
                specFound = false;
            }
            String[] summary = new String[7];
            summary[0] = className;
            summary[1] = String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3] + verdictCount[4]);
            summary[2] = String.valueOf(verdictCount[0]);
            summary[3] = String.valueOf(verdictCount[1]);
            summary[4] = String.valueOf(verdictCount[2]);
            summary[5] = String.valueOf(verdictCount[3]);
            summary[6] = String.valueOf(verdictCount[4]);
            writer.writeNext(columnNames);
            writer.writeAll(autoResults);
            writer.close();
            summaryWriter.writeNext(summary);
            summaryWriter.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow and the same exact bare-name comparison as createCSVJavert.
     */
    public void createCSVBDD(){
        try {
            FileWriter summaryFile = new FileWriter(summaryCSV, true);
            CSVWriter summaryWriter = new CSVWriter(summaryFile);
            String[] summaryColumns = {"class-name","edge-pairs","true-specs","sometimes-true-specs","spurious-specs","no-break-pass (indirect and direct)","not-mined-specs"};
            FileWriter outputfile = new FileWriter(resultCSV);
            CSVWriter writer = new CSVWriter(outputfile);
            String[] columnNames = {"edge-pairs","method-a","method-b","verdict"};
            if(summaryCSV.length() == 0){
                summaryWriter.writeNext(summaryColumns);
            }
            boolean specFound = false;
            String verdict;
            for (int i = 0;i<edgePairs.size();i++){
                Pair tempPair = edgePairs.get(i);
                for (int j = 0;j<dsiVerdicts.size();j++){
                    String[] tempVerdict = dsiVerdicts.get(j);
                    // As in createCSVJavert, both cells must equal the edge names exactly.
                    if (tempPair.edge1.edgeName.equals(tempVerdict[0]) && tempPair.edge2.edgeName.equals(tempVerdict[1])){
                        specFound = true;
                        String[] newLine = new String[4];
                        newLine[0] = tempPair.toString();
                        newLine[1] = tempPair.edge1.edgeName;
                        newLine[2] = tempPair.edge2.edgeName;
                        newLine[3] = tempVerdict[2];
                        verdict = tempVerdict[2];
                        if(verdict.equals("true-spec")) verdictCount[0]++;
                        else if(verdict.equals("sometimes-true-spec")) verdictCount[1]++;
                        else if(verdict.equals("spurious-spec")) verdictCount[2]++;
                        else if(verdict.indexOf("no-break-pass") != -1) verdictCount[3]++;
                        autoResults.add(newLine);
                    }
                }
                if(!specFound){
                    String[] newLine = new String[4];
                    newLine[0] = tempPair.toString();
                    newLine[1] = tempPair.edge1.edgeName;
                    newLine[2] = tempPair.edge2.edgeName;
                    newLine[3] = "no-mined-spec";
                    verdictCount[4]++;
                    autoResults.add(newLine);
                }
                specFound = false;
            }
            String[] summary = new String[7];
            summary[0] = className;
            summary[1] = String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3] + verdictCount[4]);
            summary[2] = String.valueOf(verdictCount[0]);
            summary[3] = String.valueOf(verdictCount[1]);
            summary[4] = String.valueOf(verdictCount[2]);
            summary[5] = String.valueOf(verdictCount[3]);
            summary[6] = String.valueOf(verdictCount[4]);
            writer.writeNext(columnNames);
            writer.writeAll(autoResults);
            writer.close();
            summaryWriter.writeNext(summary);
            summaryWriter.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the others, but matches by substring, so verdict cells may hold fuller
     * signatures.
     */
    public void createCSVDICE(){
        try {
            FileWriter summaryFile = new FileWriter(summaryCSV, true);
            CSVWriter summaryWriter = new CSVWriter(summaryFile);
            String[] summaryColumns = {"class-name","edge-pairs","true-specs","sometimes-true-specs","spurious-specs","no-break-pass (indirect and direct)","not-mined-specs"};
            FileWriter outputfile = new FileWriter(resultCSV);
            CSVWriter writer = new CSVWriter(outputfile);
            String[] columnNames = {"edge-pairs","method-a","method-b","verdict"};
            if(summaryCSV.length() == 0){
                summaryWriter.writeNext(summaryColumns);
            }
            boolean specFound = false;
            String verdict;
            for (int i = 0;i<edgePairs.size();i++){
                Pair tempPair = edgePairs.get(i);
                for (int j = 0;j<dsiVerdicts.size();j++){
                    String[] tempVerdict = dsiVerdicts.get(j);
                    // Each cell must contain both the edge name and the class name, e.g.
                    // "Stack.push(int)" matches edge "push" of class "Stack"; containment also
                    // lets edge "put" match a cell naming "putAll".
                    if (tempVerdict[0].contains(tempPair.edge1.edgeName) && tempVerdict[0].contains(className) &&
                            tempVerdict[1].contains(tempPair.edge2.edgeName) && tempVerdict[1].contains(className)){
                        specFound = true;
                        String[] newLine = new String[4];
                        newLine[0] = tempPair.toString();
                        newLine[1] = tempPair.edge1.edgeName;
                        newLine[2] = tempPair.edge2.edgeName;
                        newLine[3] = tempVerdict[2];
                        verdict = tempVerdict[2];
                        if(verdict.equals("true-spec")) verdictCount[0]++;
                        else if(verdict.equals("sometimes-true-spec")) verdictCount[1]++;
                        else if(verdict.equals("spurious-spec")) verdictCount[2]++;
                        else if(verdict.indexOf("no-break-pass") != -1) verdictCount[3]++;
                        autoResults.add(newLine);
                    }
                }
                if(!specFound){
                    String[] newLine = new String[4];
                    newLine[0] = tempPair.toString();
                    newLine[1] = tempPair.edge1.edgeName;
                    newLine[2] = tempPair.edge2.edgeName;
                    newLine[3] = "no-mined-spec";
                    verdictCount[4]++;
                    autoResults.add(newLine);
                }
                specFound = false;
            }
            String[] summary = new String[7];
            summary[0] = className;
            summary[1] = String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3] + verdictCount[4]);
            summary[2] = String.valueOf(verdictCount[0]);
            summary[3] = String.valueOf(verdictCount[1]);
            summary[4] = String.valueOf(verdictCount[2]);
            summary[5] = String.valueOf(verdictCount[3]);
            summary[6] = String.valueOf(verdictCount[4]);
            writer.writeNext(columnNames);
            writer.writeAll(autoResults);
            writer.close();
            summaryWriter.writeNext(summary);
            summaryWriter.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the manual results up to the first row whose first cell is "edges", then reports every
     * automatic row with no matching manual row. Read errors are printed and the comparison runs
     * on whatever rows were loaded.
     */
    private void checkResults() {
        try {
            CSVReader reader = new CSVReader(new FileReader(manualResultCSV));
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                if (nextLine[0].equals("edges")) break;
                manualResults.add(nextLine);
            }
            reader.close();
        }
        catch (IOException | CsvValidationException e) {
            e.printStackTrace();
        }
        String[] newLine = new String[0];
        String[] compareLine = new String[0];
        for(int i=0;i<autoResults.size();i++){
            boolean match = false;
            newLine = autoResults.get(i);
            for (int j=0;j<manualResults.size();j++){
                compareLine = manualResults.get(j);
                // Rows are first matched on the pair string, then each method column may name
                // either the method or the edge's state pair.
                if(newLine[0].equals(compareLine[0])){
                    // For a pair string "[s0,s1,s2]" the last comma is at 6, so substring(1,6) is
                    // "s0,s1", the first edge's states.
                    int firstPair = newLine[0].lastIndexOf(",");
                    // The first comma is at 3, so substring(4,9) is "s1,s2", the second edge's
                    // states; this relies on state names containing no commas.
                    int secondPair = newLine[0].indexOf(",");
                    if ((newLine[1].equals(compareLine[1]) || compareLine[1].equals(newLine[0].substring(1,firstPair)))
                            && (newLine[2].equals(compareLine[2]) || compareLine[2].equals(newLine[0].substring(secondPair + 1, newLine[0].length()-1)))
                            && newLine[3].equals(compareLine[3])){
                        match = true;
                        break;
                    }
                }
            }
            // Only prints; it does not change autoResults or any output file.
            if (!match)
                System.out.println("The spec: "+ Arrays.toString(newLine) + " doesn't exist!");

        }
    }

    /**
     * One transition of the model, where edgeName is the method called to move from startNode to
     * endNode.
     */
    private class Edge{
        String startNode;
        String endNode;
        String edgeName;
        public Edge(String start, String end, String name){
            startNode = start;
            endNode = end;
            edgeName = name;
        }
        @Override
        public String toString() {
            // Gives the two states joined by a comma, the same form checkResults cuts out of a
            // pair string.
            return startNode + ',' + endNode;
        }
    }

    /**
     * Two transitions where the first ends at the state the second starts from, as built by
     * getEdgePairs.
     */
    private class Pair{
        Edge edge1;
        Edge edge2;
        public Pair(Edge sEdge, Edge nEdge){
            edge1 = sEdge;
            edge2 = nEdge;
        }
        @Override
        public String toString() {
            // Lists three states, since edge1's end is also edge2's start, e.g. "[s0,s1,s2]".
            return "["+edge1.startNode+","+edge1.endNode+","+edge2.endNode+"]";
        }
    }
}
