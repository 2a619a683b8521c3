/*
 * Wraps the private app_preferences store. Favorites live in an in-memory set, filled at
 * construction only when loadFavorites is true. Each add or remove writes a copy of the whole set
 * with apply().
 */
package com.talvovan.radio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stored settings: consent, and the favorite stations by name (loaded with loadFavorites).
 */
public class AppPreferences {
  private final SharedPreferences preferences;

  private final Set<String> favorites = new HashSet<>();

  public AppPreferences(Context context, boolean loadFavorites) {
    preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    if (loadFavorites) {
      // Copied into the field rather than kept, since a set returned by getStringSet must not be
      // modified.
      favorites.addAll(preferences.getStringSet("favorites", new HashSet<>()));
    }
  }

  public boolean isFavorite(String name) {
    return favorites.contains(name);
  }

  public void addFavorite(String name) {
    favorites.add(name);
    preferences.edit().putStringSet("favorites", new HashSet<>(favorites)).apply();
  }

  public void removeFavorite(String name) {
    favorites.remove(name);
    preferences.edit().putStringSet("favorites", new HashSet<>(favorites)).apply();
  }

  public boolean isConsentGiven() {
    return preferences.getBoolean("consent", false);
  }

  public void setConsentGiven(boolean given) {
    preferences.edit().putBoolean("consent", given).apply();
  }
}
