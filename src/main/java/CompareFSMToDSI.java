/*
 * Cross-checks the transitions of a mined finite-state model for one class against a CSV of
 * verdicts on method pairs, and writes the outcome as CSV files. A constructor does all the work
 * in a fixed order: getFSMEdges reads the model's transitions into transitionList, getEdgePairs
 * joins every two transitions that meet at a state, and importCSV loads the verdict rows. One
 * create method then labels each pair with its verdicts or with "no-mined-spec". The create
 * methods share the edgePairs, dsiVerdicts, autoResults and verdictCount fields, replace the
 * per-class result file and append one count row to a summary file. checkResults can then compare
 * autoResults with a manually built CSV.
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

public class CompareFSMToDSI {
  /**
   * className names the per-class model, result and manual files, and in createCSVDSM it also
   * prefixes edge names before matching. miner picks the model file layout in getFSMEdges and, in
   * the four-argument constructor, which create method runs.
   */
  String className, fullName, dsiCSV, library, miner, resultPath;
  boolean isRandoop;
  /**
   * Ordered pairs of transitions where the first ends at the state the second starts from, filled
   * by getEdgePairs.
   */
  ArrayList<Pair> edgePairs;
  /**
   * Stays empty until getFSMEdges sizes it from the transition count in the model file, so
   * getEdgePairs finds no pairs when that count is zero.
   */
  Edge[] transitionList;
  /**
   * dsiVerdicts holds raw verdict rows, read as method-a, method-b and verdict in columns 0 to 2.
   * autoResults holds output rows of edge-pair string, method-a, method-b and verdict, and
   * manualResults holds the rows read by checkResults. None of these lists is cleared, so later
   * calls add to what is already there.
   */
  ArrayList<String[]> dsiVerdicts, manualResults, autoResults;
  File resultDir;
  File resultCSV;
  String manualResultCSV;
  File summaryCSV;
  /**
   * Tallies per verdict bucket, indexed as the constructor comment lists them; their sum fills the
   * summary's edge-pairs column.
   */
  int[] verdictCount;

  /**
   * Runs the whole pipeline for the dsm layout. isRandoop chooses between the -only-randoop and
   * -unit-tests subfolders for the model, result and summary files, and createCSVDSM runs whatever
   * the miner string is.
   */
  public CompareFSMToDSI(String name, String dsi, String lib, String mine, boolean randoop) {
    this.className = name;
    this.dsiCSV = dsi;
    this.library = lib;
    this.miner = mine;
    this.isRandoop = randoop;

    if (this.isRandoop) {
      this.resultPath =
          "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner + "/"
              + library + "-only-randoop";
      this.summaryCSV = new File(
          "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner
              + "/summaries/" + library + "-only-randoop.summary.csv");
    } else {
      this.resultPath =
          "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner + "/"
              + library + "-unit-tests";
      this.summaryCSV = new File(
          "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner
              + "/summaries/" + library + "-unit-tests.summary.csv");
    }

    this.edgePairs = new ArrayList<Pair>();
    this.transitionList = new Edge[0];
    this.dsiVerdicts = new ArrayList<String[]>();
    this.autoResults = new ArrayList<String[]>();
    this.manualResults = new ArrayList<String[]>();
    this.resultDir = new File(resultPath);

    // mkdirs creates only the result folder and its parents; the summaries folder is not created
    // here, so it must already exist for the summary FileWriter to open.
    if (!resultDir.exists()) {
      resultDir.mkdirs();
    }

    // One result file per class; the create methods open it without append, so a rerun replaces
    // it.
    this.resultCSV = new File(resultPath + "/" + className + ".csv");

    this.verdictCount = new int[5]; // [true, sometimes true, spurious, no-break-pass, no-mined-spec]

    this.manualResultCSV =
        "C:/Users/User/Documents/RuntimeVerification/data/manual-results/" + className
            + "_manual.csv";

    // Order matters: getEdgePairs needs transitionList, and the create method needs both edgePairs
    // and dsiVerdicts.
    getFSMEdges();
    getEdgePairs();
    importCSV();
    createCSVDSM();
  }

  /**
   * Variant without the randoop split: results go straight under the library folder, isRandoop
   * stays false, and the create method is chosen from the miner name.
   */
  public CompareFSMToDSI(String name, String dsi, String lib, String mine) {
    this.className = name;
    this.dsiCSV = dsi;
    this.library = lib;
    this.miner = mine;

    this.resultPath =
        "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner + "/"
            + library;
    this.summaryCSV = new File(
        "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + miner
            + "/summaries/" + library + ".summary.csv");

    this.edgePairs = new ArrayList<Pair>();
    this.transitionList = new Edge[0];
    this.dsiVerdicts = new ArrayList<String[]>();
    this.autoResults = new ArrayList<String[]>();
    this.manualResults = new ArrayList<String[]>();
    this.resultDir = new File(resultPath);

    if (!resultDir.exists()) {
      resultDir.mkdirs();
    }

    this.resultCSV = new File(resultPath + "/" + className + ".csv");

    this.verdictCount = new int[5]; // [true, sometimes true, spurious, no-break-pass, no-mined-spec]

    this.manualResultCSV =
        "C:/Users/User/Documents/RuntimeVerification/data/manual-results/" + className
            + "_manual.csv";

    getFSMEdges();
    getEdgePairs();
    importCSV();
    // javert is tested first, so a name containing both javert and bdd or texada takes the javert
    // path; a miner matching none of them reads the inputs but writes no result or summary.
    if (miner.contains("javert"))
      createCSVJavert();
    else if (miner.contains("bdd") || miner.contains("texada"))
      createCSVBDD();
  }

  /**
   * Reads a model text file laid out as a count, that many skipped lines, a second count, that
   * many skipped lines, the number of transitions, then one transition per line. For example, 2,
   * two lines, 1, one line, 2, then "s0 s1 open" and "s1 s2 close" yields two edges. Only the dsm
   * miner uses the _model.txt name and the randoop or unit-tests subfolder.
   */
  public void getFSMEdges() {
    try {
      BufferedReader reader = null;
      if (this.miner.equals("dsm")) {
        if (this.isRandoop) {
          reader =
              new BufferedReader(
                  new FileReader(
                      "C:/Users/User/Documents/RuntimeVerification/data/spec-exploration-master/data/"
                          + this.miner + "/" + this.library + "-only-randoop/" + this.className
                          + "_model.txt"));
        } else {
          reader =
              new BufferedReader(
                  new FileReader(
                      "C:/Users/User/Documents/RuntimeVerification/data/spec-exploration-master/data/"
                          + this.miner + "/" + this.library + "-unit-tests/" + this.className
                          + "_model.txt"));
        }

      } else {
        reader =
            new BufferedReader(
                new FileReader(
                    "C:/Users/User/Documents/RuntimeVerification/data/spec-exploration-master/data/"
                        + this.miner + "/" + this.library + "/" + this.className + ".txt"));
      }

      String line;
      // skipToTransitions counts down 3, 2, 1, 0 as each count line is consumed; skipLines holds
      // how many lines of the current block remain to be passed over.
      int skipToTransitions = 3;
      int skipLines = 0;
      int transitionIndex = 0;

      while ((line = reader.readLine()) != null) {
        if (skipLines == 0) {
          // The third count line fixes the array length, so the transition lines that follow must
          // not outnumber it.
          if (skipToTransitions == 1) {
            this.transitionList = new Edge[Integer.parseInt(line)];
            skipToTransitions--;
          } else if (skipToTransitions == 0) {
            // A line with three whitespace-separated fields is start state, end state and method
            // name. A line with two fields, or more than three, keeps the first two as states and
            // names the edge "error".
            String[] parseTrans = line.split("\\s+");
            if (parseTrans.length == 3) {
              this.transitionList[transitionIndex] =
                  new Edge(parseTrans[0], parseTrans[1], parseTrans[2]);
            } else {
              this.transitionList[transitionIndex] = new Edge(parseTrans[0], parseTrans[1], "error");
            }
            transitionIndex++;
          } else {
            // The first and second count lines set how many of the following lines to discard.
            skipLines = Integer.parseInt(line);
            skipToTransitions--;
          }
        } else {
          skipLines--;
        }
      }
      reader.close();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Joins transitions end-to-start over all ordered pairs in O(n²). An edge that loops on one
   * state is paired with itself. With s0-open->s1 and s1-close->s2, the only pair is (open,
   * close).
   */
  public void getEdgePairs() {
    for (int i = 0; i < this.transitionList.length; i++) {
      Edge edge1 = this.transitionList[i];
      for (int j = 0; j < this.transitionList.length; j++) {
        Edge edge2 = this.transitionList[j];
        if (edge1.endNode.equals(edge2.startNode)) {
          this.edgePairs.add(new Pair(edge1, edge2));
        }
      }
    }
  }

  /**
   * Reads every row of the verdict CSV into dsiVerdicts, including any header row. A header only
   * matters if its first two cells happen to equal edge names.
   */
  public void importCSV() {
    try {
      CSVReader reader = new CSVReader(new FileReader(this.dsiCSV));
      String[] nextLine;
      while ((nextLine = reader.readNext()) != null) {
        this.dsiVerdicts.add(nextLine);
      }
      reader.close();
    } catch (IOException | CsvValidationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Labels each edge pair for dsm output, matching the verdict CSV's first two columns against
   * edge names prefixed by className and a dot.
   */
  public void createCSVDSM() {
    try {
      // The summary is opened in append mode so that each class adds one row. Opening creates an
      // absent file with length 0, and the length check below uses that to write the header only
      // once.
      FileWriter summaryFile = new FileWriter(this.summaryCSV, true);
      CSVWriter summaryWriter = new CSVWriter(summaryFile);
      String[] summaryColumns =
          {"class-name", "edge-pairs", "true-specs", "sometimes-true-specs", "spurious-specs",
              "no-break-pass (indirect and direct)", "not-mined-specs"};

      FileWriter outputfile = new FileWriter(this.resultCSV);
      CSVWriter writer = new CSVWriter(outputfile);
      String[] columnNames = {"edge-pairs", "method-a", "method-b", "verdict"};

      if (this.summaryCSV.length() == 0) {
        summaryWriter.writeNext(summaryColumns);
      }

      boolean specFound = false;

      for (int i = 0; i < this.edgePairs.size(); i++) {
        Pair tempPair = this.edgePairs.get(i);

        for (int j = 0; j < this.dsiVerdicts.size(); j++) {
          String[] tempVerdict = this.dsiVerdicts.get(j);
          // For className Foo and the pair (open, close), a row ["Foo.open", "Foo.close",
          // "true-spec"] matches. Every matching row is written and counted, so duplicate verdict
          // rows give a pair more than one output row.
          if ((this.className + "." + tempPair.edge1.edgeName).equals(tempVerdict[0])
              && (this.className + "." + tempPair.edge2.edgeName).equals(tempVerdict[1])) {
            specFound = true;
            String[] newLine =
                {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                    tempVerdict[2]};
            String verdict = tempVerdict[2];
            if (verdict.equals("true-spec")) {
              this.verdictCount[0]++;
            } else if (verdict.equals("sometimes-true-spec")) {
              this.verdictCount[1]++;
            } else if (verdict.equals("spurious-spec")) {
              this.verdictCount[2]++;
            } else if (verdict.indexOf("no-break-pass") != -1) {
              this.verdictCount[3]++;
            }
            this.autoResults.add(newLine);
          }
        }
        // specFound is reset after each pair, so this branch runs only for pairs with no matching
        // verdict row at all.
        if (!specFound) {
          String[] newLine =
              {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                  "no-mined-spec"};
          this.verdictCount[4]++;
          this.autoResults.add(newLine);
        }
        specFound = false;
      }
      // The edge-pairs total is the sum of the buckets. It can differ from edgePairs.size() when a
      // pair matches several rows or a verdict falls in no bucket.
      String[] summary =
          {this.className,
              String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3]
                  + verdictCount[4]),
              String.valueOf(this.verdictCount[0]), String.valueOf(this.verdictCount[1]),
              String.valueOf(this.verdictCount[2]), String.valueOf(this.verdictCount[3]),
              String.valueOf(this.verdictCount[4])};
      writer.writeNext(columnNames);
      writer.writeAll(this.autoResults);

      // Closing flushes the result file before the summary row is appended.
      writer.close();
      summaryWriter.writeNext(summary);
      summaryWriter.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Labels pairs as createCSVBDD does, and also keeps two miner-wide files. Each pair with no
   * verdict is appended to no-mined-specs.csv, and row index 1 of no-mined-specs.summary.csv is
   * updated and appended. Both files are read in full first, so the summary file must already hold
   * at least two rows with integers in columns 0 to 2.
   */
  public void createCSVJavert() {
    FileWriter noMined = null, noSummary = null, summaryFile = null, outputfile = null;
    try {
      // Append mode keeps rows left by earlier classes; these writers are opened before the same
      // files are read below.
      noMined =
          new FileWriter(
              "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + this.miner
                  + "/summaries/no-mined-specs.csv",
              true);
      CSVWriter noMinedWriter = new CSVWriter(noMined);

      noSummary =
          new FileWriter(
              "C:/Users/User/Documents/RuntimeVerification/data/automated-results/" + this.miner
                  + "/summaries/no-mined-specs.summary.csv",
              true);
      CSVWriter noSummaryWriter = new CSVWriter(noSummary);

      String[] nextLine;

      ArrayList<String[]> noMinedList = new ArrayList<String[]>();
      // Loaded so that duplicate checks also see pairs recorded by earlier runs and classes.
      CSVReader reader =
          new CSVReader(
              new FileReader(
                  "C:/Users/User/Documents/RuntimeVerification/data/automated-results/"
                      + this.miner + "/summaries/no-mined-specs.csv"));
      while ((nextLine = reader.readNext()) != null) {
        noMinedList.add(nextLine);
      }
      reader.close();

      ArrayList<String[]> sumList = new ArrayList<String[]>();
      // Only row index 1 is used later; the other rows are read but not rewritten.
      reader =
          new CSVReader(
              new FileReader(
                  "C:/Users/User/Documents/RuntimeVerification/data/automated-results/"
                      + this.miner + "/summaries/no-mined-specs.summary.csv"));
      while ((nextLine = reader.readNext()) != null) {
        sumList.add(nextLine);
      }
      reader.close();

      summaryFile = new FileWriter(this.summaryCSV, true);
      CSVWriter summaryWriter = new CSVWriter(summaryFile);
      String[] summaryColumns =
          {"class-name", "edge-pairs", "true-specs", "sometimes-true-specs", "spurious-specs",
              "no-break-pass (indirect and direct)", "not-mined-specs"};

      outputfile = new FileWriter(this.resultCSV);
      CSVWriter writer = new CSVWriter(outputfile);
      String[] columnNames = {"edge-pairs", "method-a", "method-b", "verdict"};

      if (this.summaryCSV.length() == 0) {
        summaryWriter.writeNext(summaryColumns);
      }

      boolean specFound = false;

      for (int i = 0; i < this.edgePairs.size(); i++) {
        Pair tempPair = this.edgePairs.get(i);

        for (int j = 0; j < this.dsiVerdicts.size(); j++) {
          String[] tempVerdict = this.dsiVerdicts.get(j);
          // Verdicts are matched on bare edge names, without the className prefix that
          // createCSVDSM uses.
          if (tempPair.edge1.edgeName.equals(tempVerdict[0])
              && tempPair.edge2.edgeName.equals(tempVerdict[1])) {
            specFound = true;
            String[] newLine =
                {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                    tempVerdict[2]};
            String verdict = tempVerdict[2];
            if (verdict.equals("true-spec")) {
              this.verdictCount[0]++;
            } else if (verdict.equals("sometimes-true-spec")) {
              this.verdictCount[1]++;
            } else if (verdict.equals("spurious-spec")) {
              this.verdictCount[2]++;
            } else if (verdict.indexOf("no-break-pass") != -1) {
              this.verdictCount[3]++;
            }
            this.autoResults.add(newLine);
          }
        }
        if (!specFound) {
          String[] newLine =
              {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                  "no-mined-spec"};
          this.verdictCount[4]++;
          this.autoResults.add(newLine);

          boolean duplicate = false;
          boolean aFound = false;
          boolean bFound = false;
          // values is the list's own array, so the increments below update sumList in place and
          // carry over from one unmatched pair to the next.
          String[] values = sumList.get(1);
          // A pair is a duplicate when an earlier row, from the file or from this loop, has the
          // same method-a and method-b.
          for (int j = 0; j < noMinedList.size(); j++) {
            String[] tempM = noMinedList.get(j);
            if (newLine[1].equals(tempM[1]) && newLine[2].equals(tempM[2])) {
              duplicate = true;
            }
          }

          // Checks each method on its own: aFound is set when any verdict row has edge1's name as
          // method-a, and bFound when any row has edge2's name as method-b.
          for (int j = 0; j < this.dsiVerdicts.size(); j++) {
            String[] tempVerdict = this.dsiVerdicts.get(j);
            if (tempPair.edge1.edgeName.equals(tempVerdict[0])) {
              aFound = true;
            }
            if (tempPair.edge2.edgeName.equals(tempVerdict[1])) {
              bFound = true;
            }
          }

          // Column 0 counts distinct unmatched method pairs. Column 2 counts unmatched pairs whose
          // two methods each appear in their own column of the verdicts, and column 1 counts the
          // rest. Starting from ["3","1","2"], a new pair with both methods seen gives
          // ["4","1","3"].
          if (!duplicate) {
            values[0] = Integer.parseInt(values[0]) + 1 + "";
          }
          if (aFound && bFound) {
            values[2] = Integer.parseInt(values[2]) + 1 + "";
          } else {
            values[1] = Integer.parseInt(values[1]) + 1 + "";
          }

          sumList.set(1, values);

          noMinedWriter.writeNext(newLine);
          // Also added to the in-memory list, so the same method names reached through other
          // states later in this class count as a duplicate.
          noMinedList.add(newLine);
        }
        specFound = false;
      }
      String[] summary =
          {this.className,
              String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3]
                  + verdictCount[4]),
              String.valueOf(this.verdictCount[0]), String.valueOf(this.verdictCount[1]),
              String.valueOf(this.verdictCount[2]), String.valueOf(this.verdictCount[3]),
              String.valueOf(this.verdictCount[4])};
      writer.writeNext(columnNames);
      writer.writeAll(this.autoResults);

      writer.close();
      summaryWriter.writeNext(summary);
      summaryWriter.close();

      // The updated row is appended at the end of the summary file; row index 1 in the file stays
      // as it was read.
      noSummaryWriter.writeNext(sumList.get(1));
      noMinedWriter.close();
      noSummaryWriter.close();

    } catch (IOException | CsvValidationException e) {
      e.printStackTrace();
    } finally {
      // closing a FileWriter twice is harmless, so this also covers the writers closed above
      for (FileWriter open : new FileWriter[] {noMined, noSummary, summaryFile, outputfile}) {
        try {
          if (open != null) {
            open.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Same flow as createCSVDSM, but verdict columns are compared with bare edge names, without the
   * className prefix.
   */
  public void createCSVBDD() {
    try {
      FileWriter summaryFile = new FileWriter(this.summaryCSV, true);
      CSVWriter summaryWriter = new CSVWriter(summaryFile);
      String[] summaryColumns =
          {"class-name", "edge-pairs", "true-specs", "sometimes-true-specs", "spurious-specs",
              "no-break-pass (indirect and direct)", "not-mined-specs"};

      FileWriter outputfile = new FileWriter(this.resultCSV);
      CSVWriter writer = new CSVWriter(outputfile);
      String[] columnNames = {"edge-pairs", "method-a", "method-b", "verdict"};

      if (this.summaryCSV.length() == 0) {
        summaryWriter.writeNext(summaryColumns);
      }

      boolean specFound = false;

      for (int i = 0; i < this.edgePairs.size(); i++) {
        Pair tempPair = this.edgePairs.get(i);

        for (int j = 0; j < this.dsiVerdicts.size(); j++) {
          String[] tempVerdict = this.dsiVerdicts.get(j);
          if (tempPair.edge1.edgeName.equals(tempVerdict[0])
              && tempPair.edge2.edgeName.equals(tempVerdict[1])) {
            specFound = true;
            String[] newLine =
                {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                    tempVerdict[2]};
            String verdict = tempVerdict[2];
            if (verdict.equals("true-spec")) {
              this.verdictCount[0]++;
            } else if (verdict.equals("sometimes-true-spec")) {
              this.verdictCount[1]++;
            } else if (verdict.equals("spurious-spec")) {
              this.verdictCount[2]++;
            } else if (verdict.indexOf("no-break-pass") != -1) {
              this.verdictCount[3]++;
            }
            this.autoResults.add(newLine);
          }
        }
        if (!specFound) {
          String[] newLine =
              {tempPair.toString(), tempPair.edge1.edgeName, tempPair.edge2.edgeName,
                  "no-mined-spec"};
          this.verdictCount[4]++;
          this.autoResults.add(newLine);
        }
        specFound = false;
      }
      String[] summary =
          {this.className,
              String.valueOf(verdictCount[0] + verdictCount[1] + verdictCount[2] + verdictCount[3]
                  + verdictCount[4]),
              String.valueOf(this.verdictCount[0]), String.valueOf(this.verdictCount[1]),
              String.valueOf(this.verdictCount[2]), String.valueOf(this.verdictCount[3]),
              String.valueOf(this.verdictCount[4])};
      writer.writeNext(columnNames);
      writer.writeAll(this.autoResults);

      writer.close();
      summaryWriter.writeNext(summary);
      summaryWriter.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Checks the results of the manually analyzed edges with the results from the automated tool */
  public void checkResults() {
    // Reads manual rows up to, but not including, the first row whose first cell is "edges". It
    // then prints each autoResults row that has no manual counterpart, so it must run after a
    // constructor has filled autoResults. If the manual file cannot be read, the error is printed
    // and the comparison runs against whatever manual rows are already stored.
    try {
      CSVReader reader = new CSVReader(new FileReader(this.manualResultCSV));
      String[] nextLine;
      while ((nextLine = reader.readNext()) != null) {
        if (nextLine[0].equals("edges")) {
          break;
        }
        this.manualResults.add(nextLine);
      }
      reader.close();
    } catch (IOException | CsvValidationException e) {
      e.printStackTrace();
    }

    String[] newLine = new String[0];
    String[] compareLine = new String[0];

    for (int i = 0; i < this.autoResults.size(); i++) {
      boolean match = false;
      newLine = this.autoResults.get(i);
      for (int j = 0; j < this.manualResults.size(); j++) {
        compareLine = this.manualResults.get(j);

        if (newLine[0].equals(compareLine[0])) {
          // For "[s0,s1,s2]", lastIndexOf gives 6 and indexOf gives 3, so the substrings below are
          // "s0,s1" and "s1,s2": the first and second edge in start,end form.
          int firstPair = newLine[0].lastIndexOf(",");
          int secondPair = newLine[0].indexOf(",");
          // A manual method cell matches either the method name or that edge's start,end text. The
          // verdict must then match exactly, and the first full match ends the search.
          if (newLine[1].equals(compareLine[1])
              || compareLine[1].equals(newLine[0].substring(1, firstPair))) {
            if (newLine[2].equals(compareLine[2])
                || compareLine[2].equals(newLine[0].substring(secondPair + 1,
                    newLine[0].length() - 1))) {
              if (newLine[3].equals(compareLine[3])) {
                match = true;
                break;
              }
            }
          }
        }
      }
      if (!match) {
        System.out.println("The spec: " + Arrays.toString(newLine) + " doesn't exist!");
      }
    }
  }

  /**
   * One transition of the model, from startNode to endNode, labelled with the method name
   * edgeName.
   */
  private class Edge {
    String startNode, endNode, edgeName;

    public Edge(String start, String end, String name) {
      this.startNode = start;
      this.endNode = end;
      this.edgeName = name;
    }

    @Override
    public String toString() {
      // Gives "start,end", the same form that checkResults cuts out of a Pair string.
      return this.startNode + ',' + this.endNode;
    }
  }

  /**
   * Two consecutive transitions; getEdgePairs only builds pairs where edge1.endNode equals
   * edge2.startNode.
   */
  private class Pair {
    Edge edge1;
    Edge edge2;

    public Pair(Edge sEdge, Edge nEdge) {
      this.edge1 = sEdge;
      this.edge2 = nEdge;
    }

    @Override
    public String toString() {
      // Lists the three states of the path, e.g. [s0,s1,s2]. edge2.startNode is left out because
      // it equals edge1.endNode. This string fills the edge-pairs column and is the key that
      // checkResults matches on.
      return "[" + this.edge1.startNode + "," + this.edge1.endNode + "," + this.edge2.endNode + "]";
    }
  }
}
