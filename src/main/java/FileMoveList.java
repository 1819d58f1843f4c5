/*
 * Reads a classpath resource describing a chess movie and turns it into four lists: starting
 * pieces, timed moves, timed text messages and scripted word lists, which callers fetch through
 * the getters. One path parses a line format where the leading characters of each line pick a
 * handler; the other walks a brace-and-colon token stream and falls back to the line format when
 * no startingPositions token appears. The line handlers share the current tokenizer, whose first
 * token parseEp has already taken into name, and they read the type and coordinates that
 * makeConvert, makeStartConvert and notaConvert leave in the g_ fields. Bad lines are reported on
 * standard output and skipped instead of stopping the parse.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class FileMoveList
{

  /**
   * Result lists: pieces holds Piece objects, moves holds MoveToDo, messages holds Message and
   * scripted holds Scripted; the getters hand out these same lists, not copies.
   */
  private LinkedList pieces = new LinkedList();
  private LinkedList moves = new LinkedList();
  private LinkedList messages = new LinkedList();
  private LinkedList scripted = new LinkedList();
  /**
   * Tokenizer of the current line, shared by parseEp and the event handlers so each handler
   * continues where the previous token read stopped.
   */
  private StringTokenizer tok;
  private String filename;
  /**
   * Current raw line, kept so error output can echo it.
   */
  private String line;
  private FileReader fr;
  private BufferedReader inFile;

  private String txt; // text of the current shizmoo event data
  private String name; // name of the piece to move
  private String g_pos; // position of from
  private String g_dest; // destination

  /**
   * The g_ values are not reset between lines, so a failed conversion leaves the previous line's
   * values in place.
   */
  private int g_type = -1; // type of chessman
  private int g_xpos = -1; // position x from
  private int g_ypos = -1; // position y from
  private int g_xdest = -1; // position x destination
  private int g_ydest = -1; // position y destination
  private long g_time = -1; // time to event happen
  /**
   * Incremented after every readLine, so it equals the 1-based number of the line being handled
   * when errors print it.
   */
  private int linecounter = 0;
  private final String SKIP = "#";

  public FileMoveList()
  { // without parameter

    // The no-argument form always uses the line format on a resource named movelist.txt.
    this("movelist.txt", false); // default file EP !!!
  }

  public FileMoveList(String afilename, boolean shizmooParse)
  { // the filename

    if (shizmooParse)
    {
      parseShizmoo(afilename);
    }
    else
    {
      parseEp(afilename);
    }
  }

  public void parseEp(String afilename)
  {
    try
    {
      filename = afilename;
      // Looks the name up as a class resource, not a file path; a null stream is turned into
      // FileNotFoundException so the usage text below is printed.
      InputStream inputStream = getClass().getResourceAsStream(afilename);
      if (inputStream == null)
      {
        throw new FileNotFoundException(afilename);
      }
      inFile = new BufferedReader(new InputStreamReader(inputStream));
      line = inFile.readLine();
      linecounter++;

      while (line != null)
      {
        tok = new StringTokenizer(line);
        name = "";
        if (tok.hasMoreTokens())
        {
          name = tok.nextToken();

          // Lines starting with # are tokenized but skip every handler, and lines matching no
          // prefix are dropped without a message; both still advance through newline.
          if (!line.startsWith(SKIP))
          {
            if (line.startsWith("txt "))
            {
              txtEvent();
            }
            else if (line.startsWith("- ")) // start position line
            {
              positionEvent();
            }
            else if (line.startsWith("+ ")) // all lines that are scripted
            {
              scriptEvent();
            }
            else if (line.startsWith("white") || line.startsWith("black") || isMoveShortNota(name))
            {
              moveEvent(name);
            }
          }
          newline();
        }
        else
        {
          line = inFile.readLine();
          linecounter++;
        }
      }
      inFile.close();

    }
    catch (FileNotFoundException exception)
    {
      System.out.println("!! FILE NOT FOUND");
      System.out.println("The file " + filename + " was not found.");
      System.out.println("Commandline syntax error\n"
          + "Filename must be included, the other parameters are optional\n\n"
          + "mp <Filename> [-sh] [-ep] [integer_between_1_and_160]\n"
          + "eg. mp mymovie.txt\n" + "eg. mp shizmoo.txt -sh 10\n"
          + "eg. mp mymovie.txt -ep 5");
    }
    catch (IOException exception)
    {
      System.out.println(exception);
    }
  }

  /**
   * Advances the shared reader; at end of input line becomes null, which ends the loop in parseEp.
   */
  public void newline()
  {
    try
    {
      line = inFile.readLine();
      linecounter++;
    }
    catch (IOException exception)
    {
      System.out.println(exception);
    }
  }

  /**
   * True only when the first character appears in G.HORIZONTAL and the second in G.VERTICAL; words
   * shorter than two characters always give false.
   */
  public boolean isMoveShortNota(String word)
  {
    boolean hori = false;
    boolean vert = false;
    if (word.length() >= 2)
    {
      for (int i = 0; i < G.VERTICAL.length; i++)
      {
        if (G.VERTICAL[i].equals("" + word.charAt(1)))
        {
          vert = true;
          break;
        }
      }
      for (int i = 0; i < G.HORIZONTAL.length; i++)
      {
        if (G.HORIZONTAL[i].equals(""+word.charAt(0)))
        { 
          hori = true;
          break;
        }
      }
    }
    if (hori && vert)
      return true; // it must be a correct move
    return false;
  }

  /**
   * Example: for the line "txt hello world 500" the tokens left after name are hello, world and
   * 500; the last is removed from the list and parsed, giving the message [hello, world] at time
   * 500.
   */
  public void txtEvent()
  {
    try
    {
      String str = "";
      LinkedList message = new LinkedList();
      while (tok.hasMoreTokens())
      {
        str = tok.nextToken();
        message.add(str);
      }
      // With no tokens after txt the list is empty, removeLast throws, and the generic handler
      // reports the line; a non-numeric last token is reported by the NumberFormatException
      // handler instead, and either way nothing is added.
      message.removeLast(); // last is time
      g_time = Long.parseLong(str);
      messages.add(new Message(message, g_time));
    }
    catch (NumberFormatException ex)
    {
      System.out.println("Number read, Error in input. Line ignored:");
      System.out.println("ERR=" + line + " linenumber " + linecounter + " " +
          "-> time value is missing");
    }
    catch (Exception ex)
    {
      System.out.println("Error in input. Line ignored:");
      System.out.println("ERR=" + line + " linenumber " + linecounter);
    }
  } // txtEvent

  public void scriptEvent()
  {
    try
    {
      LinkedList list = new LinkedList();
      while (tok.hasMoreTokens())
      {
        String word = tok.nextToken();
        // Stops at the first token starting with #, so the rest of the line works as a trailing
        // comment and is not stored.
        if (word.length() <= 0 || SKIP.equals(word.charAt(0) + ""))
        {
          break;
        }
        list.add(word);
      }
      scripted.add(new Scripted(list));
    }
    catch (Exception ex)
    {
      System.out.println("Error in input. Line ignored:");
      System.out.println("ERR=" + line + " linenumber " + linecounter);
    }
  } // scriptEvent

  public void positionEvent()
  {
    boolean isok = false;
    try
    {
      // The first token was the "-" marker, so this reads the piece name and then its square.
      name = tok.nextToken();
      g_pos = tok.nextToken();
      isok = makeStartConvert();
    }
    catch (Exception ex)
    {
      System.out.println("Error in input. Line ignored:");
      System.out.println("ERR=" + line + " linenumber " + linecounter);
    }
    // The type check reads a g_type that may be left over from an earlier line when name2type
    // throws before assigning it.
    if (g_type != -1 && isok)
    {
      pieces.add(new Piece(g_type, g_xpos, g_ypos));
    }
    else
    {
      System.out.println("! ERROR: PIECE POS READ FROM FILE IS NOT VALID");
      System.out.println("Error in input. Line ignored:");
      System.out.println("ERR=>>" + line + "<< linenumber " + linecounter);
    }
  }

  public void moveEvent(String word)
  {
    try
    {
      // Short form puts the source square in the first token, followed by destination and time;
      // long form has the piece name first, then source, destination and time.
      boolean shortNotation = isMoveShortNota(word);
      if (shortNotation)
      {
        g_pos = word;
      }
      else
      {
        g_pos = tok.nextToken();
      }
      g_dest = tok.nextToken();
      g_time = Long.parseLong(tok.nextToken());

      if (makeConvert(shortNotation))
        moves.add(new MoveToDo(g_type, g_xpos, g_ypos, g_xdest, g_ydest, g_time));
      else
      {
        System.out.println("Error in input. Line ignored:");
        System.out.println("ERR=" + line + " linenumber " + linecounter);
      }

    }
    catch (NumberFormatException exception)
    {
      System.out.println("Number read, Error in input. Line ignored:");
      System.out.println("ERR=" + line);
    }
    catch (Exception ex)
    {
      System.out.println("Error in input. Line ignored:");
      System.out.println("ERR=" + line + " linenumber " + linecounter);
    }
  } // moveEvent

  public boolean makeConvert(boolean ashortMoveNotation)
  {

    if (ashortMoveNotation)
      g_type = G.SHORTMOVENOTATION; // chessmans Pos is unknow in the forthcoming moves
    else
      g_type = G.name2type(name);
    // Source is converted first; if it fails the && skips the destination, so g_xdest and g_ydest
    // keep their old values.
    if (notaConvert(true, g_pos) && notaConvert(false, g_dest))
    {
      return true;
    }

    return false; //the chessman doesn't exist in the notation table G
  }

  public boolean makeStartConvert()
  { // opstelling chessmans

    g_type = G.name2type(name);
    return notaConvert(true, g_pos);
  }

  /**
   * isPos chooses whether the looked-up square goes into the g_xpos/g_ypos pair or the
   * g_xdest/g_ydest pair; a null lookup returns false and writes neither.
   */
  public boolean notaConvert(boolean isPos, String nota)
  { // convert nota in -x -y

    boolean isok = false;
    Coord c = G.getCoord(nota);
    if (c != null)
    {
      isok = true;
      if (isPos)
      {
        g_xpos = c.getX();
        g_ypos = c.getY();
      }
      else
      {
        g_xdest = c.getX();
        g_ydest = c.getY();
      }
    }
    return isok;
  }

  public LinkedList getFileListPieces()
  {
    return pieces;
  }

  public LinkedList getFileListMoves()
  {
    return moves;
  }

  public LinkedList getFileListMessages()
  {
    return messages;
  }

  public LinkedList getFileListScripted()
  {
    return scripted;
  }

  public void parseShizmoo(String afilename)
  {
    boolean shizmooFailed = false;
    String s = "";
    int isMove = -1; // no event can be read yet , hoevever 1 move, 2 text
    FileTokenizer tok = new FileTokenizer(afilename);
    LinkedList message = new LinkedList();
    long time = 0;
    boolean loop = true;
    String word = "";

    // Scans forward token by token until startingPositions; reaching the end first means the
    // resource is not in this format.
    do
    {
      word = tok.nextToken();
      if (word == null)
      { // it seems not to be a shizmoo movie, try to parse as epMovie
        shizmooFailed = true;
        break;
      }
      if (word.equals("startingPositions"))
      {
        loop = false;
      }
    } while (loop);

    if (shizmooFailed)
    {
      // Re-reads the same resource from the start with the line parser, so nothing added to the
      // lists so far is kept.
      parseEp(afilename);
      return;
    }

    while (tok.hasMoreTokens())
    {
      // The first unconsumed } ends the starting positions; each piece block consumes its own
      // closing token at the end.
      if ((s = tok.nextToken()).equals("}"))
      {
        break;
      }

      int pX = 0;
      int pY = 0;
      String type = "";
      String player = "";
      if (s.equals("piece"))
      {
        tok.nextToken(); // skip {
        // Exactly four key tokens are read, each expected as key, colon, value, comma with
        // whitespace between them; an unknown key consumes only itself, and missing keys leave x,
        // y at 0 and type or player empty.
        for (int x = 0; x < 4; x++)
        {
          s = tok.nextToken();

          if (s.equals("x"))
          {
            tok.nextToken(); // skip :
            pX = Integer.parseInt(tok.nextToken());
            tok.nextToken(); // skip ,
          }
          else if (s.equals("y"))
          {
            tok.nextToken();
            pY = Integer.parseInt(tok.nextToken());
            tok.nextToken();
          }
          else if (s.equals("type"))
          {
            tok.nextToken();
            type = tok.nextToken().toLowerCase();
            tok.nextToken();
          }
          else if (s.equals("player"))
          {
            tok.nextToken();
            player = tok.nextToken().toLowerCase();
            tok.nextToken();
          }
        }
        if (tok.hasMoreTokens())
        {
          tok.nextToken();
        }
        // Player and type are lowercased and joined, so the lookup name depends on both.
        int t = G.name2type(player + type);
        pieces.add(new Piece(t, pX, pY));
      }
    }

    // 2e deel
    while (tok.hasMoreTokens())
    {
      word = tok.nextToken();
      // nextToken returns null at end of input even while hasMoreTokens still reported true, so
      // this check catches the file ending here.
      if (word == null)
      { // it seems not to be a valid shizmoo movie
        System.out.println("Shizmoo parsing error, not a valid shizmoo movie\n"
            + "move events can't be found");
        return;
      }
      if (word.equals("events"))
      {
        loop = false;
      }
      if (!loop)
      {
        break;
      }
    }

    while (tok.hasMoreTokens())
    {
      name = tok.nextToken();
      if (name == null)
      {
        return;
      }
      if (name.equals("event"))
      {

        tok.nextToken(); // skip {
        // Three keys are read per event in any order; data gathers every token up to the next }
        // both as a list and as one space-joined string.
        for (int x = 0; x < 3; x++)
        {
          name = tok.nextToken();
          if (name.equals("timestamp"))
          {

            tok.nextToken(); // skip :
            time = Long.parseLong(tok.nextToken());
            tok.nextToken(); // skip ,
          }
          else if (name.equals("data"))
          {
            txt = "";
            message.clear();
            tok.nextToken(); // skip {

            String temp;
            while (!(temp = tok.nextToken()).equals("}"))
            {
              message.add(temp);
              txt += temp + " "; // constructing a nice txt phrase
            }
          }
          else if (name.equals("name"))
          {
            tok.nextToken();
            String t;
            if ((t = tok.nextToken()).equals("ChessMoveEvent"))
            {
              isMove = 1;
            }
            else if (t.equals("TextEvent"))
            {
              isMove = 2;
            }
            else
            {
              // Any other event name sets -1, so the event is read but nothing is added for it.
              isMove = -1; // very exceptional case, some new event is invented
            }
            tok.nextToken();
          }
        }

        tok.nextToken(); // skip }
        if (isMove == 1)
        {
          // The data string is read as four characters, file letter then rank digit twice; for
          // "e2e4" this gives source 4,6 and destination 4,4, since 'e'-'a' is 4, '8'-'2' is 6 and
          // '8'-'4' is 4.
          int xsour = txt.charAt(0) - 'a';
          int ysour = '8' - txt.charAt(1);
          int xdest = txt.charAt(2) - 'a';
          int ydest = '8' - txt.charAt(3);
          moves.add(new MoveToDo(G.SHORTMOVENOTATION, xsour, ysour, xdest, ydest, time));
        }
        else if (isMove == 2)
        {
          messages.add(new Message(message, time));
        }
      } // if event      
    }
  }

  /**
   * Test entry point: parses test.txt in the line format and prints each list with its size.
   */
  public static void main(String args[])
  {
    G.dummyImg();
    FileMoveList f = new FileMoveList("test.txt",false);
    
    System.out.println("\n** pieces " + f.pieces.size());
    for (int i = 0; i < f.pieces.size(); i++)
    {
      Piece p = (Piece) f.pieces.get(i);
      // Prints each piece as its name followed by the square formed from the HORIZONTAL and
      // VERTICAL entries at its coordinates.
      System.out.println(G.names[p.getType()] + " " + G.HORIZONTAL[p.getXPos()]
          + G.VERTICAL[p.getYPos()]);
    }
    System.out.println("\n** moves " + f.moves.size());
    int counter = 1;
    for (int i = 0; i < f.moves.size(); i++)
    {
      // Moves are numbered from 1 in the order they were read.
      System.out.println((counter++) + ": " + f.moves.get(i));
    }
    
    System.out.println("\n** messages " + f.messages.size());
    for (int i = 0; i < f.messages.size(); i++)
    {
      System.out.println(f.messages.get(i));
    }
    System.out.println("\n** scripted " + f.scripted.size());
    Iterator ite = f.scripted.iterator();
    while (ite.hasNext())
    {
      Scripted scr = (Scripted)ite.next();
      Iterator iteword = scr.getScripted().iterator();
      while (iteword.hasNext())
      {
        String str = (String)iteword.next();
          System.out.print(str+" ");
      }
      System.out.println();
    }
  }
}
