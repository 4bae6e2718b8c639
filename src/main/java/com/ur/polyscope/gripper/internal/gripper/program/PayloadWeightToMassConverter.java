/*
 * Rewrites the stored payload weight of the grip and release operations into a payload mass. Each
 * operation is handled on its own, and a prefix without the old key is left unchanged.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.simple.Mass;

public class PayloadWeightToMassConverter  implements DataModelConverter{

    public static final String PAYLOAD_WEIGHT = "payloadWeight";

    @Override
    public void convertDataModel(DataModel dataModel) {
        convertMass(dataModel, Operation.GRIP);
        convertMass(dataModel, Operation.RELEASE);
    }

    private void convertMass(DataModel dataModel, Operation operation){
        String prefix = operation.name() + ".";
        // The conversion runs only when `<OPERATION>.payloadWeight` exists, so calling it again
        // after removal does nothing.
        if(dataModel.getKeys().contains(prefix + PAYLOAD_WEIGHT)){
            double weight = dataModel.get(prefix + PAYLOAD_WEIGHT, Double.POSITIVE_INFINITY);
            // The stored number is read as kilograms. For example, 1.5 becomes a `Weight` of 1.5
            // KG.
            Mass mass = Weight.from(weight, Weight.Unit.KG);
            dataModel.set(prefix + "payloadMass", mass);
            // The payload type is set to the mass-only type so the converted mass is treated as a
            // plain mass payload.
            dataModel.set(prefix + "payloadType", GripperDataModelConstants.PayloadType.MASS_PAYLOAD.name());
            dataModel.remove(prefix + PAYLOAD_WEIGHT);
        }
    }
}
