/*
 * Carries one scan report: terminal id, sequence id, AP count, the array of measured ApSignal
 * values and a timestamp, all set through setters. toString renders the report for logging.
 * apCount is stored as given and never checked against the array length, and timestamp has only a
 * setter here.
 */
package com.jalrovan.hybridlocationservice.model2;

import com.jalrovan.hybridlocationservice.data.ApSignal;

/**
 * Represent the measurement report which contains the current observed AP/Cell
 * and their signal strength
 */
public final class MeasurementReport {

    /**
     * terminal id
     */
    private String mtid;
    /**
     * measurement sequence id
     */
    private int sequenceId;
    /**
     * AP number
     */
    private byte apCount;

    /**
     * AP/Cell signal strength
     */
    private ApSignal[] apMeasurements;

    private long timestamp;

    public final int getSequenceId() {
        return this.sequenceId;
    }

    public final void setApCount(final byte value) {
        this.apCount = value;
    }


    public final void setSequenceId(final int value) {
        this.sequenceId = value;
    }

    public final void setTimestamp(final long value) {
        this.timestamp = value;
    }

    public final void setMtid(final String value) {
        this.mtid = value;
    }

    public final void setApMeasurements(final ApSignal[] value) {
        this.apMeasurements = value;
    }

    public final ApSignal[] getApMeasurements() {
        return this.apMeasurements;
    }

    public final String getMtid() {
        return this.mtid;
    }


    public final String toString() {
        // Output reads MeasurementReport(mtid=…,sequence_id=…,apnumber=…{, then one tab-indented
        // ApSignal per line with no newline after the last, then }). apMeasurements must be set
        // before this is called, since its length is read directly.
        final StringBuilder b = new StringBuilder();
        b.append("MeasurementReport");
        b.append("(");
        b.append("mtid=");
        b.append(this.mtid);

        b.append(",");
        b.append("sequence_id=");
        b.append(this.sequenceId);

        b.append(",");
        b.append("apnumber=");
        b.append(this.apCount);

        b.append("{");
        b.append("\n");

        for (int i = 0; i < this.apMeasurements.length; i++) {
            final ApSignal ap = this.apMeasurements[i];
            b.append("\t");
            b.append(ap.toString());
            if (i != this.apMeasurements.length - 1) {
                b.append("\n");
            }
        }

        b.append("}");
        b.append(")");
        return b.toString();
    }

}
