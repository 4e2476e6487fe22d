/*
 * Holds four fixed slot patterns for a 54-slot chest, where a slot's row is index / 9 and its
 * column is index % 9, and copies one chosen at random into a caller's set. The pattern names are
 * only map keys.
 */
package org.jaltalio.squardgame2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShapeGenerator {

    private final Random random = new Random();
    private final Map<String, int[]> shapes = new HashMap<>();

    public ShapeGenerator() {
        initializeShapes();
    }

    private void initializeShapes() {
        // Звезда
        shapes.put("star", new int[]{4, 12, 14, 19, 20, 24, 25, 29, 33, 39, 40, 41, 48, 49, 50});

        // Зонтик (купол сверху, ручка снизу)
        shapes.put("umbrella", new int[]{3, 4, 5, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 31, 40, 49, 48});


        // Круг
        shapes.put("circle", new int[]{3, 4, 5, 15, 11, 25, 19, 28, 34, 42, 38, 50, 49, 48});

        // Треугольник (вершина - верхняя середина)
        shapes.put("triangle", new int[]{4, 13, 22, 31, 40, 12, 14, 21, 23, 30, 32, 39, 41, 20, 24, 29, 33, 38, 42});
    }

    public void generateShape(Set<Integer> correctSlots) {
        List<int[]> shapesList = new ArrayList<>(shapes.values());
        // Each pattern has the same chance; names play no part in the choice.
        int[] selected = shapesList.get(random.nextInt(shapesList.size()));

        // Clearing first leaves exactly the chosen pattern in the set; entries outside 0 to 53 are
        // skipped, and repeats collapse into one slot because it is a Set.
        correctSlots.clear();
        for (int slot : selected) {
            if (slot >= 0 && slot < 54) {
                correctSlots.add(slot);
            }
        }
    }
}
