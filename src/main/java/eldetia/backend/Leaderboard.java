/*
 * Stores and reads player scores in a Firestore collection whose name comes from
 * getLeaderboardIdentifier. uploadScore writes one document keyed by the signed-in user's uid,
 * taking the name and avatar from User's cached account. getLeaderboard reads the highest scores
 * and hands them to the caller as a JSON array string through OnFirebaseResult. Both run
 * asynchronously, and results arrive on Firestore completion listeners. Upload depends on User
 * already holding a signed-in account.
 */
package eldetia.backend;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * leaderboard
 */
public class Leaderboard
{
    private static final Leaderboard ourInstance = new Leaderboard();

    /* db */
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    public static Leaderboard getInstance()
    {
        return ourInstance;
    }

    private Leaderboard()
    {

    }

    /**
     * upload score
     */
    public void uploadScore(double score, int level, final OnFirebaseResult onFirebaseResult)
    {
        // Without a signed-in user nothing is written and the callback is never called; the same
        // holds for a NaN score below.
        if (User.getInstance().getCurrentUser() == null)
        {
            // no user
            return;
        }

        String uid = User.getInstance().getCurrentUser().getUid();
        String name = User.getInstance().getCurrentUser().getDisplayName();
        if (name == null) name = "";

        if (Double.isNaN(score)) return;

        String avatar = "";
        if (User.getInstance().getCurrentUser().getPhotoUrl() != null)
            avatar = User.getInstance().getCurrentUser().getPhotoUrl().toString();

        // score map
        Map<String, Object> scores = new HashMap<>();
        // set() below replaces the whole document named by the uid, so each player has one entry
        // holding only the latest upload, even when it is lower.
        scores.put("uid", uid);
        scores.put("name", name);
        scores.put("avatar", avatar);
        scores.put("score", score);
        scores.put("level", level);

        // upload score.
        db.collection(getLeaderboardIdentifier()).document(uid).set(scores).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(@NonNull Task<Void> task)
            {
                // On failure the error is only logged, and the callback gets no result.
                if (task.isSuccessful())
                {
                    onFirebaseResult.onResult("succ");

                    Log.d("Leaderboard", "upload succ");
                }
                else
                {
                    Log.w("Leaderboard", task.getException());
                }
            }
        });
    }

    /**
     * get the top entries of the leaderboard.
     */
    public void getLeaderboard(int start, int limit, final OnFirebaseResult onFirebaseResult)
    {
        // Sorts by score, highest first, and keeps the first limit documents.
        db.collection(getLeaderboardIdentifier()).orderBy("score", Query.Direction.DESCENDING).limit(limit).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>()
        {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task)
            {
                if (task.isSuccessful() && task.getResult() != null)
                {
                    // snapshots
                    List<Map<String, Object>> scores = new ArrayList<Map<String, Object>>();
                    for (DocumentSnapshot document : task.getResult())
                    {
                        Map<String, Object> item = document.getData();
                        scores.add(item);
                    }

                    try
                    {
                        // Gson turns the list of field maps into a JSON array string; if that
                        // throws, the callback is not called.
                        String json = new Gson().toJson(scores);
                        onFirebaseResult.onResult(json);

                        Log.d("Leaderboard", json);
                    }
                    catch (Exception e)
                    {
                        Log.e("Leaderboard", "data format error.");
                    }

                }
                else
                {
                    // A failed query, or one with a null result, still answers the caller, with an
                    // empty JSON array.
                    Log.w("Leaderboard", task.getException());

                    // 返回空
                    onFirebaseResult.onResult("[]");
                }
            }
        });
    }

    /**
     * get leaderboard identifier.
     */
    public String getLeaderboardIdentifier()
    {
        // Reads the user from FirebaseAuth directly rather than from User's cached copy.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null)
        {
            FirebaseUserMetadata metadata = user.getMetadata();
            if (metadata != null)
            {
                long timestamp = metadata.getCreationTimestamp();

                Calendar date = Calendar.getInstance();
                date.setTime(new Date(timestamp));
                // Names the collection by the account's creation date, so players who joined in
                // the same week share a board. Calendar.MONTH counts from 0 and the week follows
                // the default locale, so an account made in the second week of a year's third
                // month gives leaderboard_<year>_2_2.
                return "leaderboard_" + date.get(Calendar.YEAR) + "_" + date.get(Calendar.MONTH) + "_" + date.get(Calendar.WEEK_OF_MONTH);
            }
            else
            {
                // Without a user or its metadata, scores go to the shared leaderboard collection.
                return "leaderboard";
            }
        }
        else
        {
            return "leaderboard";
        }
    }
}
