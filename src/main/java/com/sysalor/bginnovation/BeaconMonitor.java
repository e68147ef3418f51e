package com.sysalor.bginnovation;

import com.sysalor.bginnovation.utils.Constants;
import com.sysalor.bginnovation.utils.Functions;
import com.estimote.sdk.Beacon;
import com.estimote.sdk.Utils;

import java.util.ArrayList;

/**
 * Tracks one beacon's readings: a running average distance, plus a rolling history of up to six
 * sweeps whose combined votes choose the likely closest index and the direction of travel.
 */
public class BeaconMonitor
{
    private String content[]; //The strings to display

    private Constants.Zone zone;
    private Beacon beacon;
    private double distance; //Average distance
    private int datapoints; //Amount of times we read this beacon
    private int times_visited; //Amount of times we went to this beacon
    private int count[]; //The number of times that we were closest to each beacon for the history stored for this beacon
    private Constants.Direction direction;
    private Constants.Certainty certainty;
    private ArrayList<int[]> possible_sweeps;
    int current_max;
    int sweeps;

    public Constants.Direction getDirection()
    {
        return direction;
    }

    public Constants.Certainty getCertainty()
    {
        return certainty;
    }

    public Constants.Zone getZone()
    {
        return zone;
    }

    public BeaconMonitor(Beacon firstBeacon)
    {
        beacon = firstBeacon;
        distance = Utils.computeAccuracy(firstBeacon);
        datapoints = 1;
        times_visited = 0;
        count = new int[Functions.INDEXES];
        direction = Constants.Direction.neither;
        certainty = Constants.Certainty.estimate;
        possible_sweeps = new ArrayList<int[]>();
        // The first sweep sets current_max, so it reports no direction.
        current_max = 0;
        sweeps = 0;

        // The constructor's reading also counts as a sweep, so sweeps is 1 after construction.
        addDataPoint(firstBeacon);
    }

    private void addDataPoint(Beacon beacon)
    {
        sweeps++;

        // Determine Zone
        int rssi = beacon.getRssi();
        zone = Functions.calculateZone(rssi, beacon.getMeasuredPower());

        possible_sweeps.add(Functions.getOneSweep(rssi)); //Add this new reading to the sample of previous readings (we keep the score for the last six sweeps in memory)

        // The list grows to seven only for an instant; dropping the oldest keeps six.
        if (possible_sweeps.size() > 6) //Keep the history at no more than 6 readings
        {
            possible_sweeps.remove(0); //Remove the oldest history point
        }

        count = Functions.combineSweeps(possible_sweeps); //Average out the history
        certainty = Functions.calculateDeviation(count); //Get the deviation from the count

        // Determine which beacon is closest by picking the one with the most votes in the history
        int index = count.length - 1;
        // Scanning downward with a strict > means ties go to the highest index. For example,
        // counts {3,5,5} give index 2.
        int max = count[count.length - 1];
        for (int i = count.length - 2; i >= 0; i--)  // Start at length - 2 when max is already count.length - 1 (just to save some cycles)
        {
            if (count[i] > max)
            {
                max = count[i];
                index = i;
            }
        }
        int new_max = index;
        if (sweeps == 1) current_max = new_max; //Nothing to compare the first sweep with

        // A higher index reads as further and a lower one as closer; an equal index keeps the
        // previous direction.
        if (new_max > current_max)
        {
            direction = Constants.Direction.further;
        }
        else if (new_max < current_max)
        {
            direction = Constants.Direction.closer;
        }
        //Else there is no direction, we stay browsing

        current_max = new_max;
    }

    /**
     * Only the history is cleared. count, current_max and direction keep their last values until
     * the next sweep.
     */
    public void clearHistory()
    {
        possible_sweeps.clear();
    }

    public int getHistoryLength()
    {
        return possible_sweeps.size();
    }

    public int getLikelyClosest()
    {
        return current_max;
    }

    public int[] getPossibles() //Total Beacon votes
    {
        return count;
    }

    //Used to change the message on a per number of visit basis
    public void visit()
    {
        times_visited++;
    }

    public int timesVisited()
    {
        return times_visited;
    }

    public Beacon getBeacon()
    {
        return beacon;
    }

    public double getDistance()
    {
        return distance;
    }

    public int getDatapoints()
    {
        return datapoints;
    }

    public void update(Beacon _newBeacon) //Each time we get a new reading, add to our history and calculate whether we should change stuff
    {
        beacon = _newBeacon;
        double _distance = Utils.computeAccuracy(_newBeacon);
        // Running mean. Average 2.0 over 3 points plus a new 4.0 gives a total of 10.0 over 4
        // points, so 2.5.
        double total = _distance + (distance * datapoints);
        datapoints = datapoints + 1;
        distance = total / datapoints;
        addDataPoint(_newBeacon);
    }

    public String getInfo() //Output useful reading data
    {
        return "Average distance of " + beacon.getMajor() + ":" + beacon.getMinor() + " is; " + getDistance();
    }

    /**
     * Only the minor is compared, so beacons with equal minors but different majors match.
     */
    public boolean compareTo(Beacon otherBeacon) //Compare a beacon with our beacon by its minor
    {
        return beacon.getMinor() == otherBeacon.getMinor();
    }

    public void setContent(String[] content)
    {
        this.content = content;
    }

    public String getContent()
    {
        String s = null;
        try
        {
            // Visits are 1-based, so the first visit reads content[0]. Before any visit, or past
            // the end, the caught exception leaves null.
            s = content[times_visited - 1];
        }
        catch (IndexOutOfBoundsException e){} //If we are outside the array, just return null
        return s;
    }
}
