/*
 * Keeps a timestamped list of items, copied from a list or another Message into its own
 * LinkedList, so later changes to the source list do not affect it. getString joins the items with
 * a space after each, so ["move","a8"] gives "move a8 ", while toString shows the list's bracketed
 * form followed by the time.
 */
import java.util.Iterator;
import java.util.LinkedList;

class Message {

    private String    string = "";
    private LinkedList  message = new LinkedList();
    private long time = -1;


    public Message(LinkedList liststr, long atime) {
        time = atime;
        Iterator ite = liststr.iterator();
        while(ite.hasNext())
            message.add(ite.next());
    }

    public Message(Message m) {
        time = m.getTime();
        Iterator ite = m.getMessage().iterator();
        while(ite.hasNext())
            message.add(ite.next());
    }

    /**
     * Returns the internal list itself, so callers can change this message's contents through it.
     */
    public LinkedList getMessage() {
        return message;
    }

    public String getString() {
        Iterator ite = message.iterator();
        String str = "";
        while(ite.hasNext())
                str+= ite.next() + " ";
        return str;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return message + " " + ""+time;
    }
}
