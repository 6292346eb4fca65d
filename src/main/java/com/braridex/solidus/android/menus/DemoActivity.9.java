package com.braridex.solidus.android.menus;

import android.app.Activity;

/**
 * Each method here emits one drawing as straight segments through creaLin; coordinates are floats
 * in the drawing's own units, and every call passes the same two arrays after updating only the
 * components that change.
 */
public class DemoActivity extends Activity {

    /**
     * Draws one part in three outline groups, each with its own pen byte (6, 7, 8); every group
     * keeps one axis fixed, so the lines of a group lie in a single plane.
     */
    public void vistasPart7() {
        // Z stays at -0.5 for the whole XY group, since only indices 0 and 1 are written before
        // the XZ group begins.
        float[] vStart = {0.7f, 0.35f, -0.5f};
        float[] vEnd =   {0.7f, 0.95000005f, -0.5f};
        // Outline in the XY plane:
        vStart[0] = 0.39999998f;          vStart[1] = 0.35f;
        vEnd[0]   = 0.39999998f;          vEnd[1] = 0.75f;
        // creaLin gets the same vStart and vEnd arrays on every call, and they are overwritten
        // right after, so any segment it keeps must be read or copied before it returns.
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[1] = 0.55f;
        vEnd[0]   = 0.7f;                 vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.7f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.7f;                 vEnd[1] = 0.75f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[1] = 0.75f;
        vEnd[0]   = 1.0f;                 vEnd[1] = 0.75f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[1] = 0.75f;
        vEnd[0]   = 1.0f;                 vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[1] = 0.55f;
        vEnd[0]   = 1.1f;                 vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] - 0.2f;
        SR.vT0[1] = vEnd[1] - 0.25f;
        SR.vT0[2] = vEnd[2];
        vStart[0] = 1.1f;                 vStart[1] = 0.55f;
        vEnd[0]   = 1.1f;                 vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 1.1f;                 vStart[1] = 0.35f;
        vEnd[0]   = 0.39999998f;          vEnd[1] = 0.35f;
        creaLin((byte) 6, vStart, vEnd);
        // These short segments have gaps between them and form a dashed horizontal run at y = 0.55
        // from x = 0.8 toward 0.98, followed by a dashed vertical run at x = 0.8.
        vStart[0] = 0.8f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.83f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.85f;                vStart[1] = 0.55f;
        vEnd[0]   = 0.88f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.9f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.93f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.95f;                vStart[1] = 0.55f;
        vEnd[0]   = 0.98f;                vEnd[1] = 0.55f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.55f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.58f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.6f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.63f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.65f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.68f;
        creaLin((byte) 6, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[1] = 0.7f;
        vEnd[0]   = 0.8f;                 vEnd[1] = 0.73f;
        creaLin((byte) 6, vStart, vEnd);
        // Outline in the XZ plane:
        vStart[1] = -0.27f;
        vEnd[1] = -0.27f;
        vStart[0] = 0.39999998f;          vStart[2] = 0.0f;
        vEnd[0]   = 0.39999998f;          vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[2] = 0.0f;
        vEnd[0]   = 1.1f;                 vEnd[2] = 0.0f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 1.1f;                 vStart[2] = 0.0f;
        vEnd[0]   = 1.1f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        // This reads vEnd after the segment ending at (1.1, -0.27, 0.6), so vT1 = (0.7, -0.27,
        // 0.7).
        SR.vT1[0] = vEnd[0] - 0.4f;
        SR.vT1[1] = vEnd[1];
        SR.vT1[2] = vEnd[2] + 0.1f;
        vStart[0] = 1.1f;                 vStart[2] = 0.6f;
        vEnd[0]   = 0.39999998f;          vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 1.0f;                 vStart[2] = 0.0f;
        vEnd[0]   = 1.0f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.8f;                 vStart[2] = 0.0f;
        vEnd[0]   = 0.8f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.7f;                 vStart[2] = 0.3f;
        vEnd[0]   = 0.7f;                 vEnd[2] = 0.6f;
        creaLin((byte) 7, vStart, vEnd);
        vStart[0] = 0.39999998f;          vStart[2] = 0.3f;
        vEnd[0]   = 0.7f;                 vEnd[2] = 0.3f;
        creaLin((byte) 7, vStart, vEnd);
        // Outline in the YZ plane:
        vStart[0] = 0.0f;                 vStart[1] = 0.35f;                vStart[2] = 0.0f;
        vEnd[0]   = 0.0f;                 vEnd[1] = 0.35f;                  vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        // With vEnd = (0, 0.35, 0.6) this gives vT2 = (0.1, 0.25, 0.5); Z is fixed at 0.5 and does
        // not follow vEnd.
        SR.vT2[0] = vEnd[0] + 0.1f;
        SR.vT2[1] = vEnd[1] - 0.1f;
        SR.vT2[2] = 0.5f;
        vStart[1] = 0.35f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.0f;
        vEnd[1]   = 0.75f;                vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.6f;
        vEnd[1]   = 0.35f;                vEnd[2] = 0.6f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.75f;                vStart[2] = 0.0f;
        vEnd[1]   = 0.35f;                vEnd[2] = 0.0f;
        creaLin((byte) 8, vStart, vEnd);
        // The dashed run goes downward in z from 0.58 to 0.31 at y = 0.55, then turns at z = 0.3
        // and runs along y.
        vStart[1] = 0.55f;                vStart[2] = 0.58f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.55f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.52f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.49f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.46f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.43f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.4f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.37f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.34f;
        vEnd[1]   = 0.55f;                vEnd[2] = 0.31f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.55f;                vStart[2] = 0.3f;
        vEnd[1]   = 0.58f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.6f;                 vStart[2] = 0.3f;
        vEnd[1]   = 0.63f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.65f;                vStart[2] = 0.3f;
        vEnd[1]   = 0.68f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
        vStart[1] = 0.7f;                 vStart[2] = 0.3f;
        vEnd[1]   = 0.73f;                vEnd[2] = 0.3f;
        creaLin((byte) 8, vStart, vEnd);
    }

    /**
     * view 1 and 2 choose fixed offsets and any other value draws at the origin. Every point is an
     * offset from (offX, offY), so the whole figure moves as one block.
     */
    public void vistasPart7A(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = 0.6f;
            offY = 0.1f;
        } else if (view == 2) {
            offX = -0.2f;
            offY = -0.75f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        // Z stays at 0 for every segment because only indices 0 and 1 are written.
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = offY + 0.4f;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;
        float yMid = offY + 0.2f;
        vStart[1] = yMid;
        vEnd[0]   = offX;                 vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = offX;                 vStart[1] = yMid;
        vEnd[0]   = offX;                 vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xInner = offX + 0.3f;
        vEnd[0]   = xInner;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yTop;
        vEnd[0]   = xInner;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yMid;
        float xRight = 0.4f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] - 0.3f;
        SR.vT0[1] = vEnd[1] - 0.21f;
        SR.vT0[2] = 0.0f;
        vStart[0] = xRight;               vStart[1] = yMid;
        vEnd[0]   = xRight;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = offY;
        // The bottom edge stops at offX - 0.3, which is xCo, and so closes the outline.
        vEnd[0]   = offX - 0.3f;          vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        // Dashed lines:
        float xDash = 0.1f + offX;
        vStart[0] = xDash;                vStart[1] = yMid;
        vEnd[0]   = 0.13f + offX;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = 0.15f + offX;         vStart[1] = yMid;
        vEnd[0]   = 0.18f + offX;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = 0.20f + offX;         vStart[1] = yMid;
        vEnd[0]   = offX + 0.23f;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = offX + 0.25f;         vStart[1] = yMid;
        vEnd[0]   = offX + 0.28f;         vEnd[1] = yMid;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = yMid;
        vEnd[0]   = xDash;                vEnd[1] = 0.23f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.25f + offY;
        vEnd[0]   = xDash;                vEnd[1] = 0.28f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.30f + offY;
        vEnd[0]   = xDash;                vEnd[1] = 0.33f + offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xDash;                vStart[1] = 0.35f + offY;
        vEnd[0]   = xDash;                vEnd[1] = offY + 0.38f;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Same offset scheme as vistasPart7A, but the view offsets differ, so the two drawings land in
     * different places for the same view.
     */
    public void vistasPart7P(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = 0.6f;
            offY = -0.75f;
        } else if (view == 2) {
            offX = -0.2f;
            offY = -0.1f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;
        float yBase = offY + 0.0f;
        vStart[1] = yBase;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yBase;
        float xRight = 0.4f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yBase;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yBase;
        vEnd[0]   = xRight;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT1[0] = vEnd[0] - 0.3f;
        SR.vT1[1] = vEnd[1] - 0.61f;
        vStart[0] = xRight;               vStart[1] = yTop;
        vEnd[0]   = xCo;                  vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // The chained assignment writes vStart[0] and stores the same value for the end point, so
        // both points of the vertical line share x.
        float xInner = vStart[0] = offX + 0.3f;
        vStart[1] = yBase;
        vEnd[0]   = xInner;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xMid = vStart[0] = 0.1f + offX;
        vStart[1] = yBase;
        vEnd[0]   = xMid;                 vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xCenter = offX + 0.0f;
        vStart[0] = xCenter;              vStart[1] = yBase;
        vEnd[0]   = xCenter;
        float yStep = offY + 0.3f;
        vEnd[1] = yStep;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yStep;
        vEnd[0]   = xCenter;              vEnd[1] = yStep;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * Here the offsets for view 1 are negative in x, unlike the other part drawings.
     */
    public void vistasPart7L(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX;
        float offY;
        if (view == 1) {
            offX = -0.5f;
            offY = -0.15f;
        } else if (view == 2) {
            offX = 0.4f;
            offY = -1.0f;
        } else {
            offX = 0.0f;
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = 0.00f + offX;
        vStart[0] = xCo;
        float yLow = 0.25f + offY;
        vStart[1] = yLow;
        float xRight = offX + 0.6f;
        vEnd[0]   = xRight;               vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT2[0] = vEnd[0] - 0.2f;
        SR.vT2[1] = vEnd[1] - 0.01f;
        float yMid = 0.45f + offY;
        // The two sloped lines leave from (xRight, yMid) and meet the left edge at yLow and yTop.
        vStart[1] = yMid;                 vStart[0] = xRight;
        vEnd[1]   = yLow;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = xRight;
        float yTop = 0.65f + offY;
        vEnd[1]   = yTop;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xCo;
        vEnd[1]   = yTop;                 vEnd[0] = xRight;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xRight;
        vEnd[1]   = yLow;                 vEnd[0] = xRight;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yTop;                 vStart[0] = xCo;
        vEnd[1]   = yLow;                 vEnd[0] = xCo;
        creaLin(defPen, vStart, vEnd);
        // Dashed lines:
        vStart[1] = yMid;
        float xDash = 0.3f + offX;
        vStart[0] = xDash;
        vEnd[1]   = yMid;                 vEnd[0] = 0.27f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.24f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.21f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.18f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.15f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.12f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = 0.09f + offX;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = 0.06f + offX;
        vEnd[1]   = yMid;                 vEnd[0] = offX + 0.03f;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = yMid;                 vStart[0] = xDash;
        vEnd[1]   = 0.48f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.50f + offY;         vStart[0] = xDash;
        vEnd[1]   = 0.53f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.55f + offY;         vStart[0] = xDash;
        vEnd[1]   = 0.58f + offY;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
        vStart[1] = 0.60f + offY;         vStart[0] = xDash;
        vEnd[1]   = offY + 0.63f;         vEnd[0] = xDash;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * offX starts at 0, so the default branch only has to set offY.
     */
    public void vistasPart8A(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX = 0.0f;
        float offY;
        if (view == 1) {
            offX = 0.5f;
            offY = -0.03f;
        } else if (view == 2) {
            offY = -0.86f;
            offX = -0.3f;
        } else {
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xRight = offX + 0.45f;
        vEnd[0]   = xRight;               vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yTop;
        vEnd[0]   = xRight;               vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = offY;
        vEnd[0]   = xCo;                  vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        // The three dividers at -0.225, -0.075 and 0.075 split the width from -0.3 to 0.45 into
        // steps of 0.15.
        float xDiv1 = vStart[0] = -0.225f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv1;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xDiv2 = vStart[0] = -0.075f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv2;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        float xDiv3 = vStart[0] = 0.075f + offX;
        vStart[1] = offY;
        vEnd[0]   = xDiv3;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT0[0] = vEnd[0] + 0.2f;
        SR.vT0[1] = vEnd[1] - 0.505f;
        // The inner box opens toward the right edge: it has a vertical line at xBox and two
        // horizontal lines that end on xRight.
        float xBox = offX + 0.225f;
        vStart[0] = xBox;
        float yBoxLow = 0.225f + offY;
        vStart[1] = yBoxLow;
        vEnd[0]   = xBox;
        float yBoxHigh = offY + 0.45f;
        vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxLow;
        vEnd[0]   = xRight;               vEnd[1] = yBoxLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxHigh;
        vEnd[0]   = xRight;               vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
    }

    /**
     * offX starts at 0 as in vistasPart8A, and the view offsets swap the y values used there.
     */
    public void vistasPart8P(byte defPen, int view) {
        // Offsets of the drawing for the chosen view:
        float offX = 0.0f;
        float offY;
        if (view == 1) {
            offX = 0.5f;
            offY = -0.86f;
        } else if (view == 2) {
            offY = -0.18f;
            offX = -0.3f;
        } else {
            offY = 0.0f;
        }
        float[] vStart = {0f, 0f, 0f};
        float[] vEnd =   {0f, 0f, 0f};
        float xCo = -0.30f + offX;
        vStart[0] = xCo;                  vStart[1] = offY;
        vEnd[0]   = xCo;
        float yTop = 0.6f + offY;
        vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xCo;                  vStart[1] = yTop;
        float xStep = -0.075f + offX;
        vEnd[0]   = xStep;                vEnd[1] = yTop;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = yTop;
        vEnd[0]   = xStep;
        float yHigh = 0.75f + offY;
        vEnd[1] = yHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = yHigh;
        float xRight = 0.45f + offX;
        vEnd[0]   = xRight;               vEnd[1] = yHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yHigh;
        vEnd[0]   = xRight;
        float yLow = offY + 0.075f;
        vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xRight;               vStart[1] = yLow;
        float xInner = 0.075f + offX;
        vEnd[0]   = xInner;               vEnd[1] = yLow;
        creaLin(defPen, vStart, vEnd);
        // This bottom segment runs at offY while the previous one ended at yLow = offY + 0.075, so
        // the outline steps at xInner.
        vStart[0] = xInner;               vStart[1] = offY;
        vEnd[0]   = xCo;                  vEnd[1] = offY;
        creaLin(defPen, vStart, vEnd);
        float xSlot = -0.225f + offX;
        vStart[0] = xSlot;                vStart[1] = offY;
        vEnd[0]   = xSlot;
        float ySlot = 0.3f + offY;
        vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xStep;                vStart[1] = offY;
        vEnd[0]   = xStep;                vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xSlot;                vStart[1] = ySlot;
        vEnd[0]   = xStep;                vEnd[1] = ySlot;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = offY;
        vEnd[0]   = xInner;
        float yShelf = 0.525f + offY;
        vEnd[1] = yShelf;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xInner;               vStart[1] = yShelf;
        vEnd[0]   = xRight;               vEnd[1] = yShelf;
        creaLin(defPen, vStart, vEnd);
        float xBox = offX + 0.225f;
        vStart[0] = xBox;
        float yBoxLow = 0.15f + offY;
        vStart[1] = yBoxLow;
        vEnd[0]   = xBox;
        float yBoxHigh = offY + 0.375f;
        vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxLow;
        vEnd[0]   = xRight;               vEnd[1] = yBoxLow;
        creaLin(defPen, vStart, vEnd);
        vStart[0] = xBox;                 vStart[1] = yBoxHigh;
        vEnd[0]   = xRight;               vEnd[1] = yBoxHigh;
        creaLin(defPen, vStart, vEnd);
        // Anchor point derived from the last end point:
        SR.vT1[0] = vEnd[0] - 0.2f;
        SR.vT1[1] = vEnd[1] - 0.31f;
    }
}
