/*
 * Plain data holder whose public fields callers change in place; ExerciseData.loadExercises builds
 * a list of these, and saveExercises writes their done flags back.
 */
package de.talrolor.vila.com.exercise;

/**
 * One exercise of the day; index is its position in the ExerciseData arrays and done whether it
 * is done today.
 */
public class Exercise {
    public int index;
    public String name;
    public boolean done;
    /**
     * A drawable resource id, which the list rows pass to setImageResource.
     */
    public int image;
    public String imageUrl;
    public String guide;

    public Exercise(int index, String name, boolean done, int image, String imageUrl, String guide) {
        this.index = index;
        this.name = name;
        this.done = done;
        this.image = image;
        this.imageUrl = imageUrl;
        this.guide = guide;
    }
}
