/*
 * Holds the fixed catalogue of fourteen exercises as index-aligned static arrays, and turns two
 * stored strings of '0' and '1' chars into app state. One string, read and written through
 * PrefsStore.getStatus and saveStatus, keeps one char per exercise: loadExercises builds Exercise
 * objects from it, saveExercises writes it back, and getProgressText counts it. The other, the
 * daily status, keeps one char per day of the current month: initDayStatus resets or pads it to
 * today's length, completeToday sets its last char to '1', and loadCompletedFlags copies it into
 * the shared completedFlags array. The last char only stands for today after initDayStatus has run
 * that day, so it should come before completeToday.
 */
package de.talrolor.vila.com.exercise;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each exercise is one index i shared by gifHeights, gifWidths, names, descriptions, images and
 * gifUrls, so all six arrays must keep the same length (14) and the same order.
 */
public class ExerciseData {
	public static int []gifHeights = {200,177,345,207,302,207,213,350,313,400,236,177,136,346};
	public static int []gifWidths = {302,314,254,312,302,312,320,227,313,300,314,314,270,263};
	public static String []names = {"Basic Crunch","Push Up","Pull up","Leg-up Crunch","Jumping Jacks","Bicycle Crunch","Squat","Dumbbell Squat","High Knees","Lunge","Bench Dip","Plank","Plank With Leg Lift","Standing Bicep Curl"};
	public static String []descriptions = {"1. Lie flat on your back with your feet flat on the ground, or resting on a bench with your knees bent at a 90 degree angle. If you are resting your feet on a bench, place them three to four inches apart and point your toes inward so they touch.\n\n2. Now place your hands lightly on either side of your head keeping your elbows in. Tip: Don't lock your fingers behind your head.\n\n3. While pushing the small of your back down in the floor to better isolate your abdominal muscles, begin to roll your shoulders off the floor.\n\n4. Continue to push down as hard as you can with your lower back as you contract your abdominals and exhale. Your shoulders should come up off the floor only about four inches, and your lower back should remain on the floor. At the top of the movement, contract your abdominals hard and keep the contraction for a second. Tip: Focus on slow, controlled movement - don't cheat yourself by using momentum.\n\n5. After the one second contraction, begin to come down slowly again to the starting position as you inhale.\n\n6. Repeat for the recommended amount of repetitions."
			,"1. Lie on the floor face down and place your hands about 36 inches apart while holding your torso up at arms length.\n\n2. Next, lower yourself downward until your chest almost touches the floor as you inhale.\n\n3. Now breathe out and press your upper body back up to the starting position while squeezing your chest.\n\n4. After a brief pause at the top contracted position, you can begin to lower yourself downward again for as many repetitions as needed.\n\nVariations:\n\n1. If you are new at this exercise and do not have the strength to perform it, you can either bend your legs at the knees to take off resistance or perform the exercise against the wall instead of the floor.\n\n2. For the most advanced lifters, you can place your feet at a high surface such as a bench in order to increase the resistance and to target the upper chest more."
			,"1. Grab the pull-up bar with the palms facing forward using the prescribed grip. Note on grips: For a wide grip, your hands need to be spaced out at a distance wider than your shoulder width. For a medium grip, your hands need to be spaced out at a distance equal to your shoulder width and for a close grip at a distance smaller than your shoulder width.\n\n2. As you have both arms extended in front of you holding the bar at the chosen grip width, bring your torso back around 30 degrees or so while creating a curvature on your lower back and sticking your chest out. This is your starting position.\n\n3. Pull your torso up until the bar touches your upper chest by drawing the shoulders and the upper arms down and back. Exhale as you perform this portion of the movement. Tip: Concentrate on squeezing the back muscles once you reach the full contracted position. The upper torso should remain stationary as it moves through space and only the arms should move. The forearms should do no other work other than hold the bar.\n\n4. After a second on the contracted position, start to inhale and slowly lower your torso back to the starting position when your arms are fully extended and the lats are fully stretched.\n\n5. Repeat this motion for the prescribed amount of repetitions.\n\nVariations:\n\n1. If you are new at this exercise and do not have the strength to perform it, use a chin assist machine if available. These machines use weight to help you push your bodyweight.\n\n2. Otherwise, a spotter holding your legs can help.\n\n3. On the other hand, more advanced lifters can add weight to the exercise by using a weight belt that allows the addition of weighted plates.\n\n4. The behind the neck variation is not recommended as it can be hard on the rotator cuff due to the hyperextension created by bringing the bar behind the neck."
			,"1. Lie flat on the floor with your lower back pressed to the ground. For this exercise, you will need to put one hand beside your head and the other to the side against the floor.\n\n2. Make sure your feet are elevated and resting on a flat surface.\n\n3. Now lift the shoulder in which your hand is touching your head.\n\n4. Simply elevate your shoulder and body upward until you touch your knee. For example, if you have your right hand besides your head, then you want to elevate your body upwards until your right elbow touches your left knee. The same variation can be applied doing the inverse and using your left elbow to touch your right knee.\n\n5. After your knee touches your elbow, lower your body until you have reached the starting position.\n\n6. Remember to breathe in during the eccentric (lowering) part of the exercise and to breathe out during the concentric (upward) part of the exercise.\n\n7. Continue alternating in this manner until all of the recommended repetitions for each side have been completed.\n\nNote: While you cannot add resistance to this exercise you can concentrate on perfect execution and slow speed."
			,"1. Start by standing with your feet together. In one motion, jump your feet out to the side and raise your arms above your head.\n\n2. Immediately reverse the motion by jumping back to the starting position.\n\n3. Repeat for the recommended amount of repetitions."
			,"1. Lie flat on the floor with the lower back pressed into the ground\n\n2. Place your hands slightly either side of your head, do not lock your fingers or pull the head up\n\n3. Lift your knees to a 45 degree angle\n\n4. At first slowly go through a bicycle pedal motion with the legs\n\n5. Alternately touching your elbows to the opposite knee twisting back and forth through the core, keep the elbows back rather than forward to the chest as this could strain the neck"
			,"1. Stand with your feet shoulder width apart. You can place your hands behind your head or perpendicular with your body. This will be your starting position.\n\n2. Begin the movement by flexing your knees and hips, sitting back with your hips.\n\n3. Continue down to full depth if you are able,and quickly reverse the motion until you return to the starting position. As you squat, keep your head and chest up and push your knees out."
			,"1. Holding a dumbbell in each hand, position your legs shoulder width apart. \n\n2. Keeping your head up and back straight, sit back into the squat until the dumbbells are an inch from the floor. \n\n3. Focus on keeping your knees over your toes and chest out \u2013 don't arch your back or lean forward as you drop down. \n\n4. Exhale, straighten your legs and return to the starting position."
			,"1. Begin in an athletic position with your knees bent, your feet shoulder-width apart, and your arms bent and at your sides.\n\n2. Flex the hip and bring your right knee up toward your belly button.\n\n3. As the right leg comes down, bring the left knee up.\n\n4. Alternate lifting the knees high as you jog in place."
			,"1. Begin standing with your feet shoulder width apart and your hands on your hips.\n\n2. Step forward with one leg, flexing the knees to drop your hips. Descend until your rear knee nearly touches the ground. Your posture should remain upright, and your front knee should stay above the front foot.\n\n3. Drive through the heel of your lead foot and extend both knees to raise yourself back up.\n\n4. Step forward with your rear foot, repeating the lunge on the opposite leg."
			,"1. The easiest way to perform bench dips is to begin in the most obvious position. While seated on the edge your chair, place both hands by your side right next to your thighs and clasp the edge of the seat. Using your arms, push your butt up off the chair whilst maintaining a firm grip. With your arms fully extended and your butt off the chair, extend your legs directly in front of you so that your knees are no longer bent. This will be your starting position.\n\n2. Lower yourself by bending your elbows until your triceps and forearms are perpendicular to each other (90 degrees). Make sure your feet aren\u2019t sliding and let your hips \u201chang\u201d.\n\n3. Using your triceps, lift yourself back to the starting position. (See Step 1).\n\n4. Repeat the above sequence for the desired amount of repetitions."
			,"1. Get into a prone position on the floor, supporting your weight on your toes and your forearms. Your arms are bent and directly below the shoulder.\n\n2. Keep your body straight at all times, and hold this position as long as possible. To increase difficulty, an arm or leg can be raised."
			,"1. Start in a low plank position with your body in a straight line, your elbows bent and under your shoulders and your feet hip width apart.\n\n2. Lift your left leg to a 45-degree angle and hold.\n\n2. Switch legs and repeat."
			,"1. Stand with a dumbbell in each hand and, keeping your upper arms stationary, curl the weights until the dumbbells are at shoulder level. \n\n2. Focus on keeping your elbows still \u2013 only your lower arm should move. \n\n3. Squeeze your bicep at the top of the contraction then lower slowly and repeat."

	};
	
	public static int []images = {R.drawable.basic_crunch,R.drawable.push_up,R.drawable.pull_up,R.drawable.leg_up_crunch,R.drawable.jumping_jack
		,R.drawable.bicyle_crunch,R.drawable.squat,R.drawable.dumbbell_squat,R.drawable.high_knees,R.drawable.lunge
		,R.drawable.bench_dip,R.drawable.basic_plank,R.drawable.plank_with_lift_leg,R.drawable.standing_bicep_curl};
	
	public static String []gifUrls = {"file:///android_asset/1.gif","file:///android_asset/2.gif"
									  ,"file:///android_asset/3.gif","file:///android_asset/4.gif"
									  ,"file:///android_asset/5.gif","file:///android_asset/6.gif"
									  ,"file:///android_asset/7.gif","file:///android_asset/8.gif"
									  ,"file:///android_asset/9.gif","file:///android_asset/10.gif"
									  ,"file:///android_asset/11.gif","file:///android_asset/12.gif"
									  ,"file:///android_asset/13.gif","file:///android_asset/14.gif"};
	/**
	 * One flag per day from the daily status, true where that day's char is '1'; it stays null
	 * until loadCompletedFlags first runs, and every call replaces it with a new array rather than
	 * updating it in place.
	 */
	public static boolean []completedFlags;
	
	/**
	 * Pads to two characters for the progress title: 7 gives "07" and 14 gives "14"; a value of
	 * 100 or more just prints all its digits.
	 */
	public static String twoDigits(int n) {
	    return (n<=9) ? ("0"+n) : ("" +n);
	}
	
	// each char of the stored status marks one exercise as done ('1') or not ('0')
	static public ArrayList<Exercise> loadExercises(Context context){
		ArrayList<Exercise> list = new ArrayList<Exercise>();
		String allStatus = PrefsStore.getStatus(context);
		char []chars = allStatus.toCharArray();
		// The number of exercises built is the length of the stored status, not names.length, so
		// the string must hold exactly one char per exercise for every array index to exist.
		for(int i=0; i< chars.length; i++){
			// Index i becomes the exercise's id, so the list order and the status order stay the
			// same; any char other than '1' counts as not done.
			Exercise exercise = new Exercise(i,names[i],chars[i]=='1',images[i],gifUrls[i],descriptions[i]);
			list.add(exercise);
		}
		return list;
	}
	
	static public void saveExercises(Context context,ArrayList<Exercise> list){
		String allStatus = "";
		// Writes one char per list element in list order, so element i must be the exercise with
		// index i for loadExercises to give each flag back to the right exercise; an empty list
		// stores an empty string.
		for(int i=0; i< list.size(); i++){
			allStatus += ((list.get(i).done ? "1" : "0"));
		}
		PrefsStore.saveStatus(context, allStatus);
	}
	
	// complete
	static public void completeToday(Context context){
		PrefsStore.saveFinished(context, true);
		Calendar c = Calendar.getInstance();
		Log.d("APPLOG",   c.getTimeInMillis() +"");
		// Truncating to midnight of the current local day makes every completion during the same
		// day store the same value, e.g. 18:42:10.5 becomes 00:00:00.0 of that day.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long timeInMillis = c.getTimeInMillis();
		Log.d("APPLOG",   timeInMillis +"");
		// This midnight value is what initDayStatus reads back with getDate to decide whether the
		// daily status still belongs to the current month and year.
		PrefsStore.saveDate(context, timeInMillis);
		// the last char of the daily status stands for today
		String status = PrefsStore.getStatusDaily(context);
		char []chars = status.toCharArray();
		String updateStatus ="";
		// Copies every char except the last, then appends '1', so "0100" becomes "0101"; an empty
		// status skips the loop and becomes just "1".
		for(int i=0; i<chars.length-1; i++){
			updateStatus += chars[i];
		}
		updateStatus += "1";
		PrefsStore.saveStatusDaily(context, updateStatus);

		// Rebuilds completedFlags from the status just saved, so the shared array shows today as
		// done right away.
		loadCompletedFlags(context);
	}
	
	/**
	 * Adds today's slot to the daily status, so its last char stands for today. Outside the first
	 * of the month each day since the last set-up gets a '0', and a status from an earlier month
	 * is dropped, so the length matches the day of the month.
	 */
	static public void initDayStatus(Context context){
		// update status daily
		Log.d("APPLOG", "updateStatusDaily ");
		
		Calendar c = Calendar.getInstance();
		// On the first of the month the status is reset to a single '0' without looking at the
		// stored date, since one char already matches the day number.
		if(c.get(Calendar.DATE)==1){
			PrefsStore.saveStatusDaily(context, "0");
		}else{
			String status = PrefsStore.getStatusDaily(context);
			// The stored date is still the last day set up; a status from another month starts over.
			Calendar last = Calendar.getInstance();
			last.setTimeInMillis(PrefsStore.getDate(context));
			// Both month and year are compared, so the same month in a different year also starts
			// over.
			if(last.get(Calendar.MONTH)!=c.get(Calendar.MONTH) || last.get(Calendar.YEAR)!=c.get(Calendar.YEAR)) status = "";
			if(status.equalsIgnoreCase("")){
				// Fills one '0' per day so far, e.g. on the 5th an empty status becomes "00000".
				for(int i=0; i< c.get(Calendar.DATE);i++){
					status += "0";
				}
				PrefsStore.saveStatusDaily(context, status);
			}else{
				// Days the app was not opened get a '0' too.
				while(status.length() < c.get(Calendar.DATE)) status += "0";
				PrefsStore.saveStatusDaily(context, status);
			}
			
			
		}
		
	}
	
	static public void loadCompletedFlags(Context context){
		String status = PrefsStore.getStatusDaily(context);
		Log.d("APPLOG",   status + " " + status.length());
		// Sized from the stored string, so after initDayStatus it has one entry per day so far
		// this month and index i is day i+1; a status of "0010" gives false, false, true, false.
		completedFlags = new boolean[status.length()];
		char [] chars = status.toCharArray();
		for(int i=0; i<status.length(); i++){
			completedFlags[i] = chars[i]=='1';
		}
	}
	
	static public String getProgressText(Context context){
		String allStatus = PrefsStore.getStatus(context);
		char []chars = allStatus.toCharArray();
		int c =0;
		// Counts the '1' chars in the per-exercise status; "1101" gives "03 / 04", and an empty
		// status gives "00 / 00".
		for(int i=0; i< chars.length; i++){
			if(chars[i]=='1'){
				c++;
			}
		}
		// The total is the stored status length, not names.length.
		return twoDigits(c) + " / " + twoDigits(chars.length);
	}
}
