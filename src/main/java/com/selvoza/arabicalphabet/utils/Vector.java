package com.selvoza.arabicalphabet.utils;

public class Vector {
    /**
     * The angle is measured from the x axis in radians.
     */
    protected double mAngle = 0;  //Angle with x-axis in radians
    protected double mLength = 0;

    public Vector(double angle, double length) {
        mAngle = angle;
        mLength = length;
    }

    public void addVector(Vector vector) {
        // Adds the vectors as components. For example, angle 0 length 1 plus angle PI/2 length 1
        // gives length sqrt(2) and angle PI/4.
        double sinSum = (this.getLength() * Math.sin(this.getAngle()) + vector.getLength() * Math.sin(vector.getAngle()));  //because we use the angle to the x-axis instead of y we swap the usage of sin and cos
        double cosSum = (this.getLength() * Math.cos(this.getAngle()) + vector.getLength() * Math.cos(vector.getAngle()));
        this.setAngle(Math.PI / 2 - Math.atan2(cosSum, sinSum)); //removes the shift of 90 degrees we used by swapping x and y axis. we switched yaxis and xaxis because it make more sence in android (y grows downward)
        // The length is the hypotenuse of the summed components.
        this.setLength(Math.hypot(sinSum, cosSum));
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        mAngle = angle;
    }

    public double getLength() {
        return mLength;
    }

    public void setLength(double length) {
        mLength = length;
    }
}
