package com.sysalor.bginnovation.utils;

public class Constants
{
    // How near a beacon is, from the nearest zone to the furthest
    public enum Zone
    {
        immediate, near, far
    }

    // Which way the likely closest distance index moved since the last sweep
    public enum Direction
    {
        neither, further, closer
    }

    // How sure the vote history is: estimate until it holds votes, then by how spread they are
    public enum Certainty
    {
        estimate, low, medium, high
    }
}
