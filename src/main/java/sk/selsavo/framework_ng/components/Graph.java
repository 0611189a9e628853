/*
 * Draws one or more coloured line charts of balance over period inside a white box. Callers add
 * GraphChart series with addChart and fill them with GraphHistory points. getVisual builds the box
 * and puts a GraphView in it as child 0. Once the box exists, each history change invalidates that
 * child so onDraw runs again. onDraw reads the shared charts list on every pass. GraphHistory and
 * GraphChart are inner classes, so their setters reach the outer Graph's visual directly.
 */
package sk.selsavo.framework_ng.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Period;

public class Graph extends Component {
    /**
     * Series in the order they were added; onDraw paints them in this order, so later series are
     * drawn over earlier ones.
     */
    private ArrayList<GraphChart> charts = new ArrayList<>();
    
    /**
     * The colour string is only parsed by Color.parseColor in onDraw, so it must be a form that
     * method accepts, such as "#RRGGBB" or a colour name; a bad value fails at draw time, not
     * here.
     */
    public GraphChart addChart(String color) {
        GraphChart chart = new GraphChart();
        
        chart.setColor(color);
        charts.add(chart);
        
        return chart;
    }
    
    @Override
    public View getVisual(Container parent) {
        LinearLayout ltt = new LinearLayout(ForActivity.getActivity());
        // Height is 300 px in clock mode and 500 otherwise; onDraw keeps 75 px at the top and
        // bottom for arrows and labels, leaving 150 or 350 px for the plot.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ForActivity.inClock?300:500);

        layoutParams.bottomMargin = ApplicationFrameworkNg.MARGIN;
        layoutParams.leftMargin = ApplicationFrameworkNg.MARGIN;
        layoutParams.rightMargin = ApplicationFrameworkNg.MARGIN;
        ltt.setLayoutParams(layoutParams);      
        ltt.setBackgroundColor(ContextCompat.getColor(ApplicationFrameworkNg.getApplication(), R.color.white));
        
        if(parent!=null) {
            parent.addVisual(ltt);
        }

        // Vytvorím graf
        GraphView graphView = new GraphView(ForActivity.getActivity(), ltt);
        
        // The history setters cast the visual to LinearLayout and invalidate its child 0, so the
        // GraphView has to be the first child added to this box.
        view = ltt;
        ltt.addView(graphView);
              
        // A hidden graph is still fully built, only collapsed with GONE.
        if(!isVisible()) view.setVisibility(View.GONE);
        
        return ltt;
    }
        
    private class GraphView extends View {
        private Paint chartPaint = new Paint();
        private Paint axisPaint = new Paint();
        private Paint gridPaint = new Paint();
        /**
         * The box, not the GraphView itself, supplies the width and height used for scaling and
         * placing labels.
         */
        private LinearLayout ltt;
        
        public GraphView(Context context, LinearLayout ltt) {
            super(context);
            
            Typeface tf = Typeface.DEFAULT_BOLD;
                        
            this.axisPaint.setColor(ContextCompat.getColor(ApplicationFrameworkNg.getApplication(), R.color.black));
            this.axisPaint.setAntiAlias(true);
            this.axisPaint.setTypeface(tf);
            this.axisPaint.setTextSize(ForActivity.inClock?13:25);
            this.axisPaint.setStrokeWidth(2.0f);
            
            this.gridPaint.setColor(ContextCompat.getColor(ApplicationFrameworkNg.getApplication(), R.color.lightgray));
            this.gridPaint.setAntiAlias(true);
            this.gridPaint.setStrokeWidth(2.0f);
            this.ltt = ltt;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
           
            // The extremes start inverted so the first history entry overwrites them. With no
            // history at all they stay inverted and nothing is drawn.
            float MAX_BALANCE = -10000000;
            float MAX_PERIOD = 0;
            float MIN_PERIOD = 9999.99f;
            float MIN_BALANCE = 10000000;
            
            // Zistím maximá a minimá z histórie
            for(GraphChart chart: charts) {
                for(GraphHistory h: chart.getHistory()) {
                    if(h.period.getValue()>MAX_PERIOD) MAX_PERIOD = h.period.getValue();
                    if(h.period.getValue()<MIN_PERIOD) MIN_PERIOD = h.period.getValue();
                    if(h.balance>MAX_BALANCE) MAX_BALANCE = (float)h.balance;
                    if(h.balance<MIN_BALANCE) MIN_BALANCE = (float)h.balance;
                }
            }
            
            if(MIN_PERIOD>MAX_PERIOD || MIN_BALANCE>MAX_BALANCE) return;
            
            // The left margin is the text width of the largest balance as printed by float
            // concatenation, e.g. "12500.0", plus 5 px; it is also taken off the right side, so
            // the plot is centred.
            float MARGIN_LEFT = axisPaint.measureText(""+MAX_BALANCE)+5;
            
            // Zistím rozsahy
            float RANGE_PERIOD = MAX_PERIOD - MIN_PERIOD;
            float RANGE_BALANCE = MAX_BALANCE - MIN_BALANCE;
            
            // Zistím konverzné čísla
            float SCALE_X = ((float)ltt.getWidth() - MARGIN_LEFT*2) / RANGE_PERIOD;
            // With a single distinct period, the division gives infinity and 0 times infinity is
            // NaN; a zero scale instead puts every point on the left axis.
            if(RANGE_PERIOD==0) SCALE_X = 0;
            float SCALE_Y = ((float)ltt.getHeight() - 150) / RANGE_BALANCE;
            // Same guard for balance: equal balances put every point on the bottom axis instead of
            // at NaN.
            if(RANGE_BALANCE==0) SCALE_Y = 0;
            
            // Nakreslím osi X a Y
            for(int i=0;i<12;i++) {
                float x = ((float)ltt.getWidth()-(MARGIN_LEFT*2)) / 11*i;
                float y = ((float)ltt.getHeight()-150) / 11*i;
                
                // Label values rise in the same 11 steps from the minima, so tick 11 lands on the
                // maximum period and balance.
                float period = RANGE_PERIOD / 11*i;
                float balance = RANGE_BALANCE / 11*i;
                
                if(i!=0) {
                    canvas.drawLine(x+MARGIN_LEFT, 75, x+MARGIN_LEFT, ltt.getHeight()-75, gridPaint); // Y
                    canvas.drawLine(MARGIN_LEFT, ltt.getHeight() - y-75, ltt.getWidth()-MARGIN_LEFT, ltt.getHeight() - y-75, gridPaint); // X
                } else {
                    canvas.drawLine(x+MARGIN_LEFT, 75, x+MARGIN_LEFT, ltt.getHeight()-75 + 5, axisPaint); // Y - dlhšie v nule
                    canvas.drawLine(x+MARGIN_LEFT, 75, x+MARGIN_LEFT+3, 80, axisPaint); // Y - šipka
                    canvas.drawLine(x+MARGIN_LEFT, 75, x+MARGIN_LEFT-3, 80, axisPaint); // Y - šipka
                    canvas.drawLine(MARGIN_LEFT-5, ltt.getHeight() - y-75, ltt.getWidth()-MARGIN_LEFT, ltt.getHeight() - y-75, axisPaint); // X
                    canvas.drawLine(ltt.getWidth()-MARGIN_LEFT-5, ltt.getHeight() - y-75-3, ltt.getWidth()-MARGIN_LEFT, ltt.getHeight() - y-75, axisPaint); // šipka 1
                    canvas.drawLine(ltt.getWidth()-MARGIN_LEFT-5, ltt.getHeight() - y-75+3, ltt.getWidth()-MARGIN_LEFT, ltt.getHeight() - y-75, axisPaint); // šipka 2
                }
                
                // Hodnoty by mali byť vždy celé čisla    
                int toRoundPeriodMonth = (int)Math.floor((MIN_PERIOD+period-(int)Math.floor(MIN_PERIOD+period)+0+0.1f)*12);
                
                String textPeriodYear = ((int)(MIN_PERIOD+period))+"";
                String textPeriodMonth = toRoundPeriodMonth+"";
                
                float measuredWhidthPeriodYear = axisPaint.measureText(textPeriodYear);
                float measuredWhidthPeriodMonth = axisPaint.measureText(textPeriodMonth);
                
                canvas.drawText(textPeriodYear, x+MARGIN_LEFT-measuredWhidthPeriodYear/2, ltt.getHeight()-35, axisPaint);
                // The month label sits under the year label, 15 px lower in clock mode and 30 px
                // lower otherwise.
                canvas.drawText(textPeriodMonth, x+MARGIN_LEFT-measuredWhidthPeriodMonth/2, ltt.getHeight()-(ForActivity.inClock?20:5), axisPaint); 
                
                // Balance labels are truncated toward zero, so -3.7 prints as -3.
                int toRound = (int)(MIN_BALANCE+balance);
                
                // Drawn at x = 2 with the baseline 5 px below its grid line, inside the left
                // margin measured above.
                canvas.drawText(toRound+"", 2, ltt.getHeight() - y-75+5, axisPaint); 
            }
            
            // teraz uz len vykreslim do grafu konfety                      
            for(GraphChart chart: charts) {
                ArrayList<GraphHistory> his = chart.getHistory();
                Iterator<GraphHistory> it = his.iterator();
                GraphHistory h = null;
                GraphHistory orig = null;
                
                // One Paint is shared by all series and is reset for each chart.
                chartPaint.setColor(Color.parseColor(chart.getColor()));
                chartPaint.setAntiAlias(true);
                chartPaint.setStrokeWidth(5.0f);
                        
                // Points are joined in list order, not sorted by period, so a line runs left to
                // right only if entries were added in period order.
                while(it.hasNext()) {
                    h = it.next();
                    
                    // y is flipped because canvas y grows downward: MIN_BALANCE maps to height -
                    // 75 and MAX_BALANCE to height - (height - 150) - 75 = 75.
                    if(orig!=null)
                        canvas.drawLine((orig.period.getValue()-MIN_PERIOD)*SCALE_X+MARGIN_LEFT, ltt.getHeight()-((float)orig.balance-MIN_BALANCE)*SCALE_Y-75, (h.period.getValue()-MIN_PERIOD)*SCALE_X+MARGIN_LEFT, ltt.getHeight()-((float)h.balance-MIN_BALANCE)*SCALE_Y-75, chartPaint);                                    
                    
                    // Each point gets a dot of radius 5 in clock mode and 8 otherwise, drawn after
                    // its incoming segment so it sits on top.
                    canvas.drawCircle((h.period.getValue()-MIN_PERIOD)*SCALE_X+MARGIN_LEFT, ltt.getHeight()-((float)h.balance-MIN_BALANCE)*SCALE_Y-75, ForActivity.inClock?5:8, chartPaint);                                        
                    
                    orig = h;                       
                }                
            }         
        }        
    }
    
    /**
     * One data point, read field by field by onDraw. The setters repaint the graph only if its
     * view exists; values set earlier are drawn when the view is first laid out.
     */
    public class GraphHistory {
        private Period period;
        private double balance;

        public void setPeriod(Period period) {
            this.period = period;
            
            if(getVisual()!=null) {
                ((LinearLayout)getVisual()).getChildAt(0).invalidate();
            }
        }

        public void setBalance(double balance) {
            this.balance = balance;
            
            if(getVisual()!=null) {
                ((LinearLayout)getVisual()).getChildAt(0).invalidate();
            }
        }        
    }
    
    public class GraphChart {
        private ArrayList<GraphHistory> history = new ArrayList<>();
        private String color;
        
        /**
         * Builds a point from year and term; the fields are set directly so only one repaint is
         * requested.
         */
        public GraphHistory addHistory(int year, int term, double balance) {
            Period period = new Period(year, term);
            GraphHistory h = new GraphHistory();
            
            h.period = period;
            h.balance = balance;
            
            history.add(h);
            
            if(getVisual()!=null) {
                ((LinearLayout)getVisual()).getChildAt(0).invalidate();
            }
            
            return h;
        }
                
        public void addHistory(GraphHistory h) {
            history.add(h);
            
            if(getVisual()!=null) {
                ((LinearLayout)getVisual()).getChildAt(0).invalidate();
            }
        }
        
        /**
         * Returns the live list, not a copy; changing it directly does not trigger a repaint.
         */
        public ArrayList<GraphHistory> getHistory() {
            return history;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
