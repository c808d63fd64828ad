/*
 * Averages sensor samples as they arrive. Each addSample call raises its channel's count and moves
 * that channel's mean by the sample's distance from it, divided by the new count, so no samples
 * are stored. Channels A, B and E take three axes plus an int that is simply overwritten; C, D, F
 * and G each take one value. snapshot rounds each mean to three significant digits and packs the
 * results into a SensorReading. The fields carry no synchronization.
 */
package app.device

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

// Keeps incremental running means of float samples, plus the last int value of each three-axis group.
internal class SensorAverager {
    private var meanZB = 0.0
    private var sampleCountB = 0

    private var meanD = 0.0

    private var meanG = 0.0

    private var meanZE = 0.0

    private var meanXE = 0.0

    private var meanZA = 0.0

    private var sampleCountD = 0

    /**
     * This channel feeds gyroY. After samples 2 and 4 the mean goes to 2, then to 2 + (4 - 2) / 2
     * = 3.
     */
    fun addSampleF(x: Float) {
        sampleCountF++
        val delta = x.toDouble() - meanF
        meanF += delta / sampleCountF.toDouble()
    }

    private var sampleCountC = 0

    private var meanYE = 0.0

    private var meanYB = 0.0

    private var sampleCountG = 0

    private var meanF = 0.0

    private var meanYA = 0.0

    private var meanC = 0.0

    private var meanXA = 0.0

    private var sampleCountE = 0

    /**
     * One shared count drives all three linAccel means, so every call must carry all three axes.
     * The value w replaces intB rather than being averaged.
     */
    fun addSampleB(x: Float, y: Float, z: Float, w: Int) {
        sampleCountB++
        val deltaZB = z.toDouble() - meanZB
        meanZB += deltaZB / sampleCountB.toDouble()
        val deltaYB = y.toDouble() - meanYB
        meanYB += deltaYB / sampleCountB.toDouble()
        val deltaXB = x.toDouble() - meanXB
        meanXB += deltaXB / sampleCountB.toDouble()
        intB = w
    }

    private var meanXB = 0.0

    private var sampleCountF = 0

    private var intA = 0

    private var sampleCountA = 0

    // Rounds to three significant digits once at least one sample was taken.
    private fun roundTo3Sig(value: Double, count: Int): Double {
        // With zero samples the mean is still its starting 0.0, which is returned as is.
        if (count == 0) return value
        // BigDecimal(Double) keeps the exact binary value, and HALF_UP then rounds it to three
        // significant digits: 9.80665 becomes 9.81 and 0.0012345 becomes 0.00123.
        return BigDecimal(value)
            .round(MathContext(3, RoundingMode.HALF_UP))
            .toDouble()
    }

    private var intB = 0

    /**
     * This is the same per-axis update as addSampleA, but for the magnet fields, counted by
     * sampleCountE.
     */
    fun addSampleE(x: Float, y: Float, z: Float, w: Int) {
        sampleCountE++
        val deltaXE = x.toDouble() - meanXE
        meanXE += deltaXE / sampleCountE.toDouble()
        val deltaYE = y.toDouble() - meanYE
        meanYE += deltaYE / sampleCountE.toDouble()
        val deltaZE = z.toDouble() - meanZE
        meanZE += deltaZE / sampleCountE.toDouble()
        intE = w
    }

    /**
     * Single-value channel for gyroZ.
     */
    fun addSampleG(x: Float) {
        sampleCountG++
        val delta = x.toDouble() - meanG
        meanG += delta / sampleCountG.toDouble()
    }

    /**
     * Single-value channel for pressure.
     */
    fun addSampleC(x: Float) {
        sampleCountC++
        val delta = x.toDouble() - meanC
        meanC += delta / sampleCountC.toDouble()
    }

    /**
     * Reading does not reset anything, so the means keep accumulating across snapshots. Each mean
     * is rounded with its own channel's count, and the int fields hold the last w passed in, or 0
     * before any sample.
     */
    fun snapshot(): SensorReading {
        return SensorReading(
            accelX = roundTo3Sig(meanXA, sampleCountA).toFloat(),
            accelY = roundTo3Sig(meanYA, sampleCountA).toFloat(),
            accelZ = roundTo3Sig(meanZA, sampleCountA).toFloat(),
            intensityA = intA,
            linAccelX = roundTo3Sig(meanXB, sampleCountB).toFloat(),
            linAccelY = roundTo3Sig(meanYB, sampleCountB).toFloat(),
            linAccelZ = roundTo3Sig(meanZB, sampleCountB).toFloat(),
            intensityB = intB,
            magnetX = roundTo3Sig(meanXE, sampleCountE).toFloat(),
            magnetY = roundTo3Sig(meanYE, sampleCountE).toFloat(),
            magnetZ = roundTo3Sig(meanZE, sampleCountE).toFloat(),
            intensityE = intE,
            gyroX = roundTo3Sig(meanD, sampleCountD).toFloat(),
            gyroY = roundTo3Sig(meanF, sampleCountF).toFloat(),
            gyroZ = roundTo3Sig(meanG, sampleCountG).toFloat(),
            pressure = roundTo3Sig(meanC, sampleCountC).toFloat(),
        )
    }

    private var intE = 0

    /**
     * The deltas are taken before each mean moves, giving mean_n = mean_(n-1) + (x - mean_(n-1)) /
     * n for accelX, accelY and accelZ.
     */
    fun addSampleA(x: Float, y: Float, z: Float, w: Int) {
        sampleCountA++
        val deltaXA = x.toDouble() - meanXA
        meanXA += deltaXA / sampleCountA.toDouble()
        val deltaYA = y.toDouble() - meanYA
        meanYA += deltaYA / sampleCountA.toDouble()
        val deltaZA = z.toDouble() - meanZA
        meanZA += deltaZA / sampleCountA.toDouble()
        intA = w
    }

    /**
     * Single-value channel for gyroX.
     */
    fun addSampleD(x: Float) {
        sampleCountD++
        val delta = x.toDouble() - meanD
        meanD += delta / sampleCountD.toDouble()
    }
}
