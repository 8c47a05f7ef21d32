/*
 * Grid adapter for over-by-over run predictions: each row shows an over label and six pick
 * buttons, and one shared dialog lets the user choose a run value (0 to 7 or WKT) and, at higher
 * game levels, a stake in steps of 1000. Each pick updates the row's 12-slot array in gamevalue
 * (six runs, then six stakes) and records the whole row under its over label in hm. A timer thread
 * waits 10 seconds, then through a Handler joins everything in hm into one string and submits it
 * with DataSender, so picks made during the wait go out together. The match status in matchtype
 * and the current over (from s, or from the size of temover1) decide which rows stay open and how
 * their labels are colored. Tapping an over label fetches that over's score with DataSender2 and
 * shows it in a dialog.
 */
package com.norvenia.whatanover;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One row per entry of al, the over numbers; getCount returns al.size(), so row position p always
 * shows al.get(p).
 */
public class butt23 extends ArrayAdapter {

    // namespace of the webservice method
    public static final String NAMESPACE = "http://tempuri.org/";
    // method name
    public static final String METHOD = "SubmitUserGame";
    // soapaction: namespace + service contract + method
    public static final String SOAP_ACTION = NAMESPACE + "IService1/" + METHOD;

    // URL for the webservice.
    public static final String URL = networkConnection.URL();

    /**
     * Current over as text; getView keeps the whole-number part before a dot, so "12.3" gives 12
     * while a value with no dot gives 0.
     */
    private String s = null;
    private String response = null;
    /**
     * Score parsed from the DataSender2 reply; null when the call or the parse fails, which makes
     * onPostExecute show a toast instead of the dialog.
     */
    private String overscore = null;
    /**
     * Sent as the teamID parameter of the score lookup.
     */
    private String pl = null;
    /**
     * Third field of every submitted record.
     */
    private String teamnameid = null;
    /**
     * Picks waiting to be submitted, keyed by the over label text; each value is the full 12-slot
     * row (six runs, six stakes), so a later pick on the same over replaces the earlier entry.
     */
    private HashMap<String, String[]> hm = new HashMap<String, String[]>();
    /**
     * Row state keyed by position + 1 as a string ("1" for the first row); slots 0-5 hold the run
     * picks and slots 6-11 the matching stakes.
     */
    private HashMap<String, String[]> gamevalue = new HashMap<String, String[]>();

    /**
     * Options in the picker grid; the clicked index is read straight back from this array, so its
     * order must match the adapter built from it.
     */
    final private String[] selectrun = {"0", "1", "2", "3", "4", "5", "6", "7", "WKT"};
    /**
     * Whole overs taken from s; recomputed on every getView call.
     */
    private int ov2 = 0;

    private ArrayList<Integer> al;
    private GridView gridView;
    private Activity context;

    /**
     * Match id, sent in each record and as matchId in the score lookup.
     */
    private String matid = "";
    String run1 = "";
    String run2 = "";
    String run3 = "";
    String run4 = "";
    String run5 = "";
    String run6 = "";

    private String send = "";
    /**
     * Inserted between the six runs and the six stakes of every submitted record.
     */
    private String ing = "0";

    /**
     * Stake being edited in the picker; one value for all rows, since there is a single dialog.
     */
    private int tvPoints = 1000;
    private TextView tvpoints;
    private Button minusbutton;
    private Button plusbutton;

    /**
     * The pending 10-second submit timer; pick handlers start a new one only once this one has
     * terminated, so at most one runs at a time.
     */
    Thread threadstart;
    private ProgressDialog pd;
    /**
     * When non-empty, its size stands in for the current over in getView's in-play rules.
     */
    private ArrayList<String> temover1 = new ArrayList<>();
    String userID = "";

    /**
     * Picker dialog shared by all rows; null with the first constructor, and getView uses that
     * null to lock every pick button.
     */
    private Dialog dg;
    private Dialog pointDialog;

    /**
     * Picks since the last full-screen ad, counted across all rows.
     */
    int count = 0;
    /**
     * Only element 0 is read: the match status code that decides which rows are open and whether a
     * batch is submitted.
     */
    ArrayList<String> matchtype = new ArrayList<String>();
    // second webservice method
    public static final String METHOD2 = "CheckOverWisePredictionScore";
    public static final String SOAP_ACTION2 = NAMESPACE + "IService1/" + METHOD2;

    /**
     * This variant starts no delay thread and builds no picker dialog, so its rows take no picks.
     */
    public butt23(Activity context, ArrayList<Integer> al, String s, String pl, String teamnameid,
                  HashMap<String, String[]> gamevalue, String matid, String ing, String userID, ArrayList<String> tempover, ArrayList<String> mtype) {
        super(context, R.layout.grid3, al);

        this.context = context;
        this.al = al;
        this.s = s;
        this.pl = pl;
        this.teamnameid = teamnameid;
        this.matid = matid;
        this.ing = ing;
        this.userID = userID;
        this.temover1 = tempover;
        this.matchtype = mtype;

        // Seeds one default row per over: six empty run picks and six "0" stakes, keyed "1" to
        // "n"; with three overs the keys are "1", "2" and "3".
        for (int i = 1; i <= al.size(); i++) {
            String[] runs = new String[12];
            for (int j = 0; j < 12; j++) {
                if (j >= 6)
                    runs[j] = "0";
                else
                    runs[j] = "";
            }
            this.gamevalue.put(i + "", runs);
        }

        // Caller entries replace the defaults under the same key, so saved picks show again; keys
        // above al.size() are kept but never read by getView.
        this.gamevalue.putAll(gamevalue);

        // Progress dialog for the score lookup; DataSender2 shows it before the call and dismisses
        // it after.
        pd = new ProgressDialog(context);
        pd.setTitle("");
        pd.setMessage("Please wait while Loading data.");
    }

    /**
     * Full variant: the same row seeding as the first, plus the submit timer and the shared picker
     * dialog that getView wires to each row.
     */
    public butt23(Activity context, ArrayList<String> matchtype, ArrayList<Integer> al, String s, String pl, String teamnameid,
                  HashMap<String, String[]> gamevalue, String matid, String ing, String userID, ArrayList<String> tempover) {
        super(context, R.layout.grid3, al);

        this.context = context;
        this.al = al;
        this.s = s;
        this.pl = pl;
        this.teamnameid = teamnameid;
        this.matid = matid;
        this.ing = ing;
        this.userID = userID;
        this.temover1 = tempover;
        this.matchtype = matchtype;

        for (int i = 1; i <= al.size(); i++) {
            String[] runs = new String[12];
            for (int j = 0; j < 12; j++) {
                if (j >= 6)
                    runs[j] = "0";
                else
                    runs[j] = "";
            }
            this.gamevalue.put(i + "", runs);
        }

        this.gamevalue.putAll(gamevalue);
        // The first timer fires 10 seconds after construction; if no pick has been made by then,
        // hm is empty and the handler sends nothing.
        threadstart = new Thread(new threadUpdate());
        threadstart.start();
        pd = new ProgressDialog(context);
        pd.setTitle("");
        pd.setMessage("Please wait while Loading data.");

        // One dialog serves every row; each pick button re-points the grid's item listener at
        // itself before showing it.
        dg = new Dialog(context);
        dg.setTitle("Select Run & Points");
        dg.setContentView(R.layout.change_prediction);
        gridView = (GridView) dg.findViewById(R.id.gridView1);
        minusbutton = (Button) dg.findViewById(R.id.minusbutton1);
        plusbutton = (Button) dg.findViewById(R.id.plusbutton2);
        tvpoints = (TextView) dg.findViewById(R.id.tvpointstextView1);
        /********* gridview adapter ********/

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_list_item_1, selectrun);

        gridView.setAdapter(adapter);
    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Inflates a fresh row on each call (convertView is not reused), binds it to gamevalue entry
     * position + 1, wires the pick and stake controls, then applies the status rules that lock or
     * color it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout for each item
        LayoutInflater inflater = context.getLayoutInflater();
        View row = inflater.inflate(R.layout.grid3, null);

        // get reference to the over button inside the layout
        final Button overNumberButton = (Button) row.findViewById(R.id.button2);
        // The label text is the over number; it is also the key used in hm and the over sent to
        // the score lookup.
        overNumberButton.setText("" + al.get(position));

        final int po = position + 1;

        // game is the row array as of this bind; the handlers below write stakes into it and also
        // put a fresh copy into gamevalue.
        final String[] game = gamevalue.get(po + "");
        final Button imageButton7 = (Button) row.findViewById(R.id.imageButton7);
        final Button imageButton8 = (Button) row.findViewById(R.id.imageButton8);
        final Button imageButton9 = (Button) row.findViewById(R.id.imageButton9);
        final Button imageButton10 = (Button) row.findViewById(R.id.imageButton10);
        final Button imageButton11 = (Button) row.findViewById(R.id.imageButton11);
        final Button imageButton12 = (Button) row.findViewById(R.id.imageButton12);
        // Slots 0-5 fill the six pick buttons in order; stakes are not shown on the row.
        if (game != null) {
            imageButton7.setText(game[0]);
            imageButton8.setText(game[1]);
            imageButton9.setText(game[2]);
            imageButton10.setText(game[3]);
            imageButton11.setText(game[4]);
            imageButton12.setText(game[5]);
        }
        // Handler for the first ball; the other five repeat it with run slot i and stake slot i +
        // 6.
        imageButton7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the stored stake into the editor; a default "0" shows as 0 until the
                // empty-button check below replaces it with 1000.
                tvPoints = Integer.parseInt(game[6]);
                tvpoints.setText(Integer.toString(tvPoints));

                // Below level 5 the stake controls are hidden, so the stake saved with the pick is
                // whatever tvpoints shows, 1000 for a ball with no pick yet; an unparsable level
                // yields 0 and hides them too.
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }
                dg.show();

                // An empty button means no pick yet: the stake starts at the 1000 floor, so minus
                // is disabled.
                if (imageButton7.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                // Replaced on every open, so the chosen value lands on whichever button opened the
                // dialog last.
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {
                        run1 = selectrun[index];
                        imageButton7.setText("" + selectrun[index]);


                        // Every third pick, across all rows, shows a full-screen ad and resets the
                        // counter.
                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }

                        // Copies the current 12 slots, then sets this ball's run and, further
                        // down, its stake, so the other balls keep their values; picking "WKT" for
                        // ball 1 gives st[0] = "WKT" and st[6] = the stake shown in the dialog.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[0] = selectrun[index];
                        dg.dismiss();

                        // The hm record is rebuilt from all six button texts, so it includes
                        // earlier picks on this row even though game was bound before them.
                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();
                        // The stake is read from the dialog text at pick time, after any plus or
                        // minus presses.
                        game[6] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        // A second pick on the same over before the timer fires overwrites this
                        // entry, so only the latest row state goes out.
                        hm.put(over, total);
                        st[6] = game[6];
                        gamevalue.put(po + "", st);
                        // A timer that is still sleeping will include this pick in its batch;
                        // otherwise a new one starts, so a send follows 10 seconds after the first
                        // pick of a burst.
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });

            }
        });


        // Same flow for ball 2, run slot 1 and stake slot 7; here the level check runs before the
        // stake is loaded.
        imageButton8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }
                tvPoints = Integer.parseInt(game[7]);
                tvpoints.setText(Integer.toString(tvPoints));
                dg.show();
                if (imageButton8.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {

                        imageButton8.setText("" + selectrun[index]);

                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }

                        run2 = selectrun[index];
                        // Copy-then-set as for ball 1, touching only slots 1 and 7.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[1] = selectrun[index];
                        dg.dismiss();
                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();

                        game[7] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        hm.put(over, total);
                        st[7] = game[7];
                        gamevalue.put(po + "", st);
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });

            }
        });

        // Same flow for ball 3, run slot 2 and stake slot 8; the dialog is shown before the stake
        // is loaded.
        imageButton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }
                dg.show();
                tvPoints = Integer.parseInt(game[8]);
                tvpoints.setText(Integer.toString(tvPoints));
                if (imageButton9.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {

                        imageButton9.setText("" + selectrun[index]);

                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }
                        run3 = selectrun[index];
                        // Copy-then-set touching only slots 2 and 8.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[2] = selectrun[index];
                        dg.dismiss();

                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();

                        game[8] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        hm.put(over, total);
                        st[8] = game[8];
                        gamevalue.put(po + "", st);
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });
            }
        });

        // Same flow for ball 4, run slot 3 and stake slot 9.
        imageButton10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }
                dg.show();
                tvPoints = Integer.parseInt(game[9]);
                tvpoints.setText(Integer.toString(tvPoints));
                if (imageButton10.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {
                        imageButton10.setText("" + selectrun[index]);

                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }
                        run4 = selectrun[index];
                        // Copy-then-set touching only slots 3 and 9.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[3] = selectrun[index];
                        dg.dismiss();

                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();

                        game[9] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        hm.put(over, total);
                        st[9] = game[9];
                        gamevalue.put(po + "", st);
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });
            }
        });

        // Same flow for ball 5, run slot 4 and stake slot 10.
        imageButton11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }

                dg.show();
                tvPoints = Integer.parseInt(game[10]);
                tvpoints.setText(Integer.toString(tvPoints));
                if (imageButton11.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {
                        imageButton11.setText("" + selectrun[index]);

                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }

                        run5 = selectrun[index];
                        // Copy-then-set touching only slots 4 and 10.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[4] = selectrun[index];
                        dg.dismiss();

                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();

                        game[10] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        hm.put(over, total);
                        st[10] = game[10];
                        gamevalue.put(po + "", st);
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });
            }
        });

        // Same flow for ball 6, run slot 5 and stake slot 11.
        imageButton12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) < 5) {
                        minusbutton.setVisibility(View.INVISIBLE);
                        plusbutton.setVisibility(View.INVISIBLE);
                        tvpoints.setVisibility(View.INVISIBLE);

                    } else {
                        minusbutton.setVisibility(View.VISIBLE);
                        plusbutton.setVisibility(View.VISIBLE);
                        tvpoints.setVisibility(View.VISIBLE);

                    }
                }
                dg.show();
                tvPoints = Integer.parseInt(game[11]);
                tvpoints.setText(Integer.toString(tvPoints));
                if (imageButton12.getText().equals("")) {
                    tvpoints.setText("1000");
                    minusbutton.setEnabled(false);
                }
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);
                }

                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                            long id) {
                        imageButton12.setText("" + selectrun[index]);

                        count++;
                        if (count == 3 || count > 3) {
                            new GoogleMobileAds().showFullScreenAds(context);
                            count = 0;
                        }
                        run6 = selectrun[index];
                        // Copy-then-set touching only slots 5 and 11.
                        String[] st = new String[6 * 2];
                        System.arraycopy(gamevalue.get(po + ""), 0, st, 0, st.length);
                        st[5] = selectrun[index];
                        dg.dismiss();
                        String over = overNumberButton.getText().toString();
                        String ru1 = imageButton7.getText().toString();
                        String ru2 = imageButton8.getText().toString();
                        String ru3 = imageButton9.getText().toString();
                        String ru4 = imageButton10.getText().toString();
                        String ru5 = imageButton11.getText().toString();
                        String ru6 = imageButton12.getText().toString();

                        game[11] = tvpoints.getText().toString();
                        String[] total = {ru1, ru2, ru3, ru4, ru5, ru6, game[6], game[7], game[8], game[9], game[10], game[11]};
                        hm.put(over, total);
                        st[11] = game[11];
                        gamevalue.put(po + "", st);
                        if (threadstart.getState() == Thread.State.TERMINATED) {
                            threadstart = new Thread(new threadUpdate());
                            threadstart.start();
                        }
                    }
                });
            }
        });

        // Without a picker dialog (first constructor) the row only shows its picks.
        if (dg == null) for (Button pick : new Button[] {imageButton7, imageButton8, imageButton9, imageButton10, imageButton11, imageButton12})
            pick.setEnabled(false);
        // Attached only when the dialog exists, since both buttons come from it; each bound row
        // re-attaches listeners that act only on the shared tvPoints and tvpoints, not on the row.
        if (dg != null) minusbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1000: at that value minus only disables itself; otherwise it
                // subtracts 1000, so 3000 becomes 2000.
                if (tvpoints.getText().equals("1000")) {
                    minusbutton.setEnabled(false);
                } else {
                    minusbutton.setEnabled(true);

                    tvPoints = tvPoints - 1000;
                    tvpoints.setText(Integer.toString(tvPoints));
                }
            }
        });


        if (dg != null) plusbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero stake (the default "0" slot) is first raised to 1000, so one press gives
                // 2000; from 1000 one press also gives 2000 and re-enables minus.
                if (tvPoints == 0)
                    tvPoints = 1000;
                tvPoints = tvPoints + 1000;
                if (tvPoints > 1000)
                    minusbutton.setEnabled(true);
                tvpoints.setText(Integer.toString(tvPoints));
            }
        });

        // "12.3" splits into "12" and "3" and gives 12, while "12" has no dot and gives 0; a
        // non-numeric part before the dot throws NumberFormatException here.
        String ov = s.trim();
        String[] ov1 = ov.split("\\.");

        if (ov1.length > 1) {
            ov2 = Integer.valueOf(ov1[0]);
        } else
            ov2 = 0;
        // Status "OVER": every row is locked and its label red.
        if (matchtype.get(0).equalsIgnoreCase("OVER")) {
            overNumberButton.setTextColor(Color.RED);

            imageButton7.setEnabled(false);
            imageButton8.setEnabled(false);
            imageButton9.setEnabled(false);
            imageButton10.setEnabled(false);
            imageButton11.setEnabled(false);
            imageButton12.setEnabled(false);
        } else if (matchtype.get(0).equalsIgnoreCase("LIVE")
                || matchtype.get(0).equalsIgnoreCase("RNNG")
                || matchtype.get(0).equalsIgnoreCase("END1")
                || matchtype.get(0).equalsIgnoreCase("END2")
                || matchtype.get(0).equalsIgnoreCase("END3")
                || matchtype.get(0).equalsIgnoreCase("END4")
                || matchtype.get(0).equalsIgnoreCase("DLYL")
                || matchtype.get(0).equalsIgnoreCase("DRNK")
                || matchtype.get(0).equalsIgnoreCase("LNCH")
                || matchtype.get(0).equalsIgnoreCase("TBRK")) {
            // During play the first row is locked in every case; the rules below then lock or
            // color the rest.
            if (position == 0) {
                overNumberButton.setTextColor(Color.RED);
                imageButton7.setEnabled(false);
                imageButton8.setEnabled(false);
                imageButton9.setEnabled(false);
                imageButton10.setEnabled(false);
                imageButton11.setEnabled(false);
                imageButton12.setEnabled(false);
            }
            // With temover1 of size n, rows 0 to n are locked, n + 1 is yellow, n + 2 and n + 3
            // are green, and later rows are locked; for n = 4 that is rows 0-4 locked, 5 yellow,
            // 6-7 green, 8 onward locked, and only the yellow and green rows stay open.
            if (temover1.size() > 0) {

                if (position <= temover1.size()) {
                    overNumberButton.setTextColor(Color.RED);
                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                } else if (position == temover1.size() + 1) {
                    overNumberButton.setTextColor(Color.YELLOW);
                } else if (position == temover1.size() + 2 || position == temover1.size() + 3) {
                    overNumberButton.setTextColor(Color.GREEN);

                } else {
                    overNumberButton.setTextColor(Color.RED);

                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                }
            } else {
                // Without temover1, ov2 from s sets the boundary the same way: with s "12.3", rows
                // 0-12 are locked, 13 is yellow, 14-15 green, and 16 onward locked.
                if (ov1.length > 1) {
                    ov2 = Integer.valueOf(ov1[0]);
                } else
                    ov2 = 0;

                if (position < ov2 + 1) {
                    overNumberButton.setTextColor(Color.RED);
                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                } else if (position == ov2 + 1) {
                    overNumberButton.setTextColor(Color.YELLOW);
                } else if (position == ov2 + 2 || position == ov2 + 3) {
                    overNumberButton.setTextColor(Color.GREEN);
                } else {
                    overNumberButton.setTextColor(Color.RED);

                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                }
            }
        } else if (!matchtype.get(0).equalsIgnoreCase("SOON") && !matchtype.get(0).equalsIgnoreCase("DDTR")) {
            // Any status outside the play list that is not SOON or DDTR locks every row.
            overNumberButton.setTextColor(Color.RED);
            imageButton7.setEnabled(false);
            imageButton8.setEnabled(false);
            imageButton9.setEnabled(false);
            imageButton10.setEnabled(false);
            imageButton11.setEnabled(false);
            imageButton12.setEnabled(false);
        } else {
            // SOON or DDTR, before play: the open rows depend on whether s carries an over.
            if (ov1.length > 1) {
                ov2 = Integer.valueOf(ov1[0]);
            } else
                ov2 = 0;

            // With ov2 0, row 0 is yellow, rows 1-2 green, and the rest locked.
            if (ov2 == 0) {
                if (position == ov2) {
                    overNumberButton.setTextColor(Color.YELLOW);
                } else if (position == ov2 + 1 || position == ov2 + 2) {
                    overNumberButton.setTextColor(Color.GREEN);
                } else {
                    overNumberButton.setTextColor(Color.RED);
                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                }
            } else if (ov2 > 0) {
                // With ov2 above 0, rows 0 to ov2 are locked; later rows keep their default color
                // and stay open, with no upper limit.
                if (position < ov2 + 1) {
                    overNumberButton.setTextColor(Color.RED);
                    imageButton7.setEnabled(false);
                    imageButton8.setEnabled(false);
                    imageButton9.setEnabled(false);
                    imageButton10.setEnabled(false);
                    imageButton11.setEnabled(false);
                    imageButton12.setEnabled(false);
                }
            }

        }
        // Tapping the over label asks the service for that over's score; with no network a toast
        // is shown instead.
        overNumberButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String ov = overNumberButton.getText().toString();
                if (networkConnection.checkNetwork(context))
                    new DataSender2().execute(matid, pl, ov);

                else {
                    Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return row;
    }

    /**
     * Keeps only digits and dots, then parses: "Level 7" gives 7, while "7.5" or a string with no
     * digits throws NumberFormatException and yields 0; callers check Helper.gameLevel for null
     * first, since the catch covers only NumberFormatException.
     */
    public int getIntergerValue(String gameLevel) {
        int value = 0;
        try {
            value = Integer.parseInt(gameLevel.replaceAll("[^\\d.]", ""));
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Submits one batch string as the predVals field of SubmitUserGame; the snapshot of hm is
     * taken when the task object is built, which the handler does before clearing hm.
     */
    class DataSender extends AsyncTask<String, Void, Void> {
        // this batch's picks: when the call fails they go back into hm (unless picked again since)
        private HashMap<String, String[]> batch = new HashMap<String, String[]>(hm);
        /**
         * Set only when the call returns and the reply casts to SoapPrimitive; any exception,
         * including a reply of another type, leaves it false.
         */
        private boolean sent;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... message) {
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("predVals");
                // The batch comes with execute. The reply is ignored; a failure keeps the picks.
                propInfo.setValue(message[0]);
                request.addProperty(propInfo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // A new transport is built for each call, pointed at the shared service URL.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                sent = true;

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            // Restored picks go out with the next batch that a timer builds.
            if (!sent) {
                for (String over : batch.keySet()) {
                    if (!hm.containsKey(over)) hm.put(over, batch.get(over));
                }
            }
        }
    }

    /**
     * Fetches one over's score: execute takes the match id, team id and over label in that order,
     * and the non-cancelable progress dialog blocks input until the reply.
     */
    class DataSender2 extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            pd.show();
            pd.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... message) {
            // Reset first so a score from an earlier tap is never shown after a failed call.
            overscore = null;
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD2);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("userid");
                propInfo.setValue(userID);
                request.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("matchId");
                propInfo1.setValue(message[0]);
                request.addProperty(propInfo1);


                PropertyInfo propInfo2 = new PropertyInfo();
                propInfo2.setName("param");
                // The param field is always sent as the fixed text "name".
                propInfo2.setValue("name");
                request.addProperty(propInfo2);

                PropertyInfo propInfo3 = new PropertyInfo();
                propInfo3.setName("teamID");
                propInfo3.setValue(message[1]);
                request.addProperty(propInfo3);

                PropertyInfo propInfo4 = new PropertyInfo();
                propInfo4.setName("over");
                propInfo4.setValue(message[2]);
                request.addProperty(propInfo4);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                androidHttpTransport.call(SOAP_ACTION2, envelope);
                // The reply body is read as a SoapObject and turned into text for the parse below.
                SoapObject result = (SoapObject) envelope.bodyIn;
                response = result.toString();

                // ksoap2 prints a SoapObject as name{prop=value; }, so splitting on "=" and then
                // ";" keeps only the first property's value: "R{Result=250; }" gives "250". A
                // value containing "=" or ";" would be cut. Any exception leaves overscore null.
                String[] sp = response.split("=");
                String nextresopnse = sp[1];
                String[] sp1 = nextresopnse.split(";");
                overscore = sp1[0];
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            // Dismissed before anything else, so a failure in the dialog code below cannot leave
            // the progress dialog up.
            pd.dismiss();
            super.onPostExecute(response);
            try {
                // The score dialog is built on each reply but shown only above level 5 (not at 5)
                // and only when a score was parsed; at level 5 or lower, or with no level set,
                // nothing is shown.
                pointDialog = new Dialog(context);
                pointDialog.setTitle("My Score");
                pointDialog.setContentView(R.layout.mypointsdialog);
                final Button closebutton = (Button) pointDialog.findViewById(R.id.closebutton1);
                final TextView mypoints = (TextView) pointDialog.findViewById(R.id.mypointsdialogtextview);
                mypoints.setText(overscore);
                if (Helper.gameLevel != null) {
                    if (getIntergerValue(Helper.gameLevel) > 5) {
                        if (overscore == null) Toast.makeText(context, networkConnection.errorCode4, Toast.LENGTH_SHORT).show();
                        else pointDialog.show();
                    }
                }
                closebutton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pointDialog.dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    // waits 10 seconds, then submits the collected predictions
    class threadUpdate implements Runnable {

        /**
         * Sleeps off the UI thread, then posts an empty message, so the batch is built in
         * handleMessage on the Handler's thread; an interrupt skips the send.
         */
        public void run() {

            try {
                Thread.sleep(10000);
                threadHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
            }
        }

        /**
         * new Handler() binds to the looper of the thread that constructs this threadUpdate; the
         * pick handlers construct it on the UI thread, so handleMessage can use hm and show toasts
         * there.
         */
        private Handler threadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Records are userID#matid#teamnameid#over#run1..run6#ing#stake1..stake6, joined
                // by commas; with ids u, m, t, over "5", only ball 1 picked as "4" at 1000 and ing
                // "0", the record is "u#m#t#5#4######0#1000#0#0#0#0#0".
                send = "";
                if (hm.size() > 0) {
                    Collection<String> c = hm.keySet();
                    Iterator<String> it = c.iterator();
                    while (it.hasNext()) {
                        String id = it.next();
                        String[] value = hm.get(id);

                        // add values
                        send = send + userID + "#" + matid + "#" + teamnameid + "#" + id + "#" + value[0] + "#" + value[1] + "#" + value[2] + "#" + value[3] + "#" + value[4] + "#" + value[5] + "#" + ing + "#" + value[6] + "#" + value[7] + "#" + value[8] + "#" + value[9] + "#" + value[10] + "#" + value[11] + ",";
                    }
                    // hm is non-empty here, so send always ends with a comma to drop.
                    send = send.substring(0, send.length() - 1);
                    if (networkConnection.checkNetwork(context)) {
                        // These statuses are exactly the ones getView leaves rows open for: the
                        // play list plus SOON and DDTR.
                        if (matchtype.get(0).equalsIgnoreCase("LIVE") || matchtype.get(0).equalsIgnoreCase("END4")
                                || matchtype.get(0).equalsIgnoreCase("SOON") || matchtype.get(0).equalsIgnoreCase("DDTR")
                                || matchtype.get(0).equalsIgnoreCase("RNNG") || matchtype.get(0).equalsIgnoreCase("END1")
                                || matchtype.get(0).equalsIgnoreCase("END2") || matchtype.get(0).equalsIgnoreCase("END3")
                                || matchtype.get(0).equalsIgnoreCase("DLYL")|| matchtype.get(0).equalsIgnoreCase("DRNK")
                                || matchtype.get(0).equalsIgnoreCase("LNCH") || matchtype.get(0).equalsIgnoreCase("TBRK")
                        )

                            new DataSender().execute(send);
                    } else {
                        Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show();
                        return; // the picks stay in hm for the next batch
                    }
                    // hm is cleared once the batch is handed on (a failed submission puts it
                    // back), and for a status outside the list, where picks are closed.
                    hm.clear();
                }
            }
        };
    }
}
